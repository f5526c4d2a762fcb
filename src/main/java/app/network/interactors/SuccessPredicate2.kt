package app.network.interactors

import app.gartavex.messenger.util.isLastResponse
import io.reactivex.functions.Predicate
import retrofit2.Response

object SuccessPredicate2 : Predicate<Response<*>> {
    /**
     * Lets a response through only when isLastResponse holds for it.
     */
    override fun test(apiResponse: Response<*>): Boolean {
        return apiResponse.isLastResponse()
    }
}
