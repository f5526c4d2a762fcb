package app.network.interactors

import app.messenger.util.isLastResponse

object SuccessPredicate : v2.c.w.h<e3.x<Any>> {
    /**
     * Passes a result only when isLastResponse reports it as the last.
     */
    override fun d(apiResult: e3.x<Any>): Boolean {
        return apiResult.isLastResponse()
    }
}
