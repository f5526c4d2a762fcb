/*
 * Adapts an ErrorStateHandler to a (Throwable) -> Unit function that passes each throwable to
 * handle.
 */
package app.sync

import app.ui.error.ErrorStateHandler

class HandleErrorReference(private val errorStateHandler: ErrorStateHandler) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        errorStateHandler.handle(throwable)
    }
}
