/*
 * Forwards each throwable it is invoked with to the wrapped error handler.
 */
package app.sync

import app.ui.error.ErrorStateHandler

/** See [ErrorHandlerRef]. */
class ErrorHandlerRefAlt(private val handler: ErrorStateHandler) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        handler.handle(throwable)
    }
}
