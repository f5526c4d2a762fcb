/*
 * Passes each throwable given to it to the error state handler.
 */
package app.channel.ui

import app.ui.error.ErrorStateHandler

class ErrorConsumer(private val receiver: ErrorStateHandler) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        receiver.handle(throwable)
    }

}
