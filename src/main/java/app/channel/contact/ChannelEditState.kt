package app.channel.contact

/**
 * Progress of renaming a channel: NONE when idle, EDITING while the user edits (also after a
 * failed update), UPDATING while the new name is sent.
 */
enum class ChannelEditState {
    NONE,
    EDITING,
    UPDATING
}
