package app.timeline.details

/**
 * A navigation a view model asks its screen for. FINISH closes the screen.
 */
enum class NavigationAction {
    FINISH
}
