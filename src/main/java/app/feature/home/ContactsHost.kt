package app.feature.home

/**
 * The screen that hosts the home tabs. Tab fragments report their sync progress to it.
 */
interface ContactsHost {
    fun showSyncIndicator(syncing: Boolean)
}
