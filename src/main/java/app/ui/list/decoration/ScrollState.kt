package app.ui.list.decoration

/**
 * Whether new items should scroll the list back to its first position.
 */
enum class ScrollState {
    INACTIVE,
    SCROLL_TO_FIRST_POSITION
}
