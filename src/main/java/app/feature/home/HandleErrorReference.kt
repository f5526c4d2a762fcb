/*
 * A function value that passes each Throwable it receives to the ErrorStateHandler's handle
 * method.
 */
package app.feature.home

import app.ui.error.ErrorStateHandler

internal class HandleErrorReference(private val receiver: ErrorStateHandler) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        receiver.handle(throwable)
    }
}
