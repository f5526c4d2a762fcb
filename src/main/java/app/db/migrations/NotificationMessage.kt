package app.db.migrations

import app.feed.model.Message

/**
 * Passes null as the second ChatItem argument; the key is the message id.
 */
data class NotificationMessage(
    private val message: Message
) : ChatItem(message, null) {

    override fun getKey(): Any? {
        return message.id
    }

    override fun getMessage() = message
}
