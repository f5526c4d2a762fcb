package app.error

/**
 * Receives errors that a screen or repository does not handle itself.
 */
interface ErrorReporter {
    fun handle(throwable: Throwable)
}
