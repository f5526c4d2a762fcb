package app.feature.home

/**
 * The screen that hosts the home tabs. Tab fragments report their sync progress to it.
 */
interface HomeTabsHost {
    fun showSyncIndicator(syncing: Boolean)

    /** Shows or hides the host's own actions (its floating action button) over the tab. */
    fun setActionsVisible(visible: Boolean)
}
