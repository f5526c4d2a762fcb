/*
 * Lets an ErrorStateHandler serve as a (Throwable) -> Unit, forwarding each error.
 */
package app.home.channellist

import app.ui.error.ErrorStateHandler

class ErrorHandlerFunction(private val handler: ErrorStateHandler) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        handler.handle(throwable)
    }
}
