package app.startup

/**
 * Marks the app's own components that are built from the application context.
 */
interface InternalModule
