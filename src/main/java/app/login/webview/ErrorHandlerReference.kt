/*
 * A function object that passes each Throwable it receives to the given ErrorStateHandler.
 */
package app.login.webview

import app.ui.error.ErrorStateHandler

class ErrorHandlerReference(private val errorHandler: ErrorStateHandler): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        errorHandler.handle(throwable)
    }
}
