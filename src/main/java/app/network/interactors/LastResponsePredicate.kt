/*
 * Exposes the isLastResponse extension as an Rx Predicate, so a paged stream can test each
 * response with it.
 */
package app.network.interactors

import app.messenger.util.isLastResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import io.reactivex.functions.Predicate
import retrofit2.Response

object LastResponsePredicate : Predicate<Response<ContentResponse<Any>>> {
    override fun test(apiResponse: Response<ContentResponse<Any>>): Boolean {
        return apiResponse.isLastResponse()
    }
}
