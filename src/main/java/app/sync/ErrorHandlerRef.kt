package app.sync

import app.ui.error.ErrorStateHandler

/** Passes a throwable on to the wrapped [ErrorStateHandler]. */
class ErrorHandlerRef(private val handler: ErrorStateHandler) : (Throwable) -> Unit {
    /**
     * Lets the handler be passed where a (Throwable) -> Unit callback is expected.
     */
    override fun invoke(throwable: Throwable) {
        handler.handle(throwable)
    }
}
