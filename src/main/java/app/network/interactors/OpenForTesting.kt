package app.network.interactors

/**
 * Marks a class that tests subclass or mock.
 */
@Target(AnnotationTarget.CLASS)
annotation class OpenForTesting
