package app.logging2

/**
 * Sets up logging once at app start.
 */
interface LoggingInitializer {
    fun initialize()
}
