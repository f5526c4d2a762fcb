package app.chat.ui.state

/**
 * Where a message stands in a run of messages grouped together.
 */
enum class GroupPosition {
    None
}
