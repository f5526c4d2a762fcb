package app.timeline.details

/** What the details screen is told to do; FINISH closes it. */
enum class ScreenEvent {
    NONE,
    FINISH
}
