/*
 * Adapts ErrorStateHandler to a Kotlin (Throwable) -> Unit function, passing each throwable to
 * handle.
 */
package app.security.di

import app.ui.error.ErrorStateHandler

class ErrorHandlerFunction(private val handler: ErrorStateHandler) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        handler.handle(throwable)
    }
}
