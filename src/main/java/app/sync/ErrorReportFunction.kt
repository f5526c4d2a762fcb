/*
 * Turns an ErrorStateHandler into a (Throwable) -> Unit that hands every throwable to handle.
 */
package app.sync

import app.ui.error.ErrorStateHandler

class ErrorReportFunction(private val receiver: ErrorStateHandler) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        receiver.handle(throwable)
    }
}
