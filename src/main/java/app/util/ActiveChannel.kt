package app.util

/**
 * The id of the chat screen in front, or empty while no chat is shown.
 */
class ActiveChannel {
    @Volatile
    var channelId: String = ""
}
