package app.chat.ui.state

/**
 * The side a chat message is shown on: others' messages on the left, one's own on the right.
 */
enum class Alignment {
    LEFT,
    RIGHT
}
