/*
 * Adapts an ErrorStateHandler to a Kotlin function by passing each throwable to handle.
 */
package app.sync

import app.ui.error.ErrorStateHandler

class ErrorHandlerFunction(private val receiver: ErrorStateHandler) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        receiver.handle(throwable)
    }
}
