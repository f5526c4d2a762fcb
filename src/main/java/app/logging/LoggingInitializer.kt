package app.logging

/**
 * Sets up logging once at app start.
 */
interface LoggingInitializer {
    fun initialize()
}
