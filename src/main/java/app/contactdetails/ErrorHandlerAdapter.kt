/*
 * Lets an ErrorStateHandler act as a plain (Throwable) -> Unit function by forwarding each
 * throwable to it.
 */
package app.contactdetails

import app.ui.error.ErrorStateHandler

class ErrorHandlerAdapter(private val errorStateHandler: ErrorStateHandler) : (Throwable) -> Unit {
    override fun invoke(p: Throwable) = errorStateHandler.handle(p)
}
