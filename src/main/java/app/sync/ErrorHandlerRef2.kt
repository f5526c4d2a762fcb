/*
 * Wraps an ErrorStateHandler so it can be passed wherever a (Throwable) -> Unit function is
 * expected.
 */
package app.sync

import app.ui.error.ErrorStateHandler

/**
 * Function reference to [ErrorStateHandler.handle].
 */
class ErrorHandlerRef2(private val errorHandler: ErrorStateHandler) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        errorHandler.handle(throwable)
    }
}
