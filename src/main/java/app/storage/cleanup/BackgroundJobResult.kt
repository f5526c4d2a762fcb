package app.storage.cleanup

/**
 * Outcome of a background job, mapped by its worker onto WorkManager's success, failure or retry.
 */
enum class BackgroundJobResult {
    SUCCESS,
    FAILED,
    RETRY
}
