package app.sync

import app.error.ErrorReporter

/** Passes an error of a socket-triggered sync on to the service's error handler. */
class SocketErrorFunction(private val errorHandler: ErrorReporter) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        errorHandler.handle(throwable)
    }
}
