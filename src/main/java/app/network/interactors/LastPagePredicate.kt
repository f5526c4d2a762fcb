/*
 * RxJava predicate that delegates to isLastResponse to tell whether a paged Retrofit response is
 * the last page.
 */
package app.network.interactors

import app.messenger.util.isLastResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import io.reactivex.functions.Predicate
import retrofit2.Response

object LastPagePredicate : Predicate<Response<ContentResponse<Any>>> {
    override fun test(apiResult: Response<ContentResponse<Any>>): Boolean {
        return apiResult.isLastResponse()
    }
}
