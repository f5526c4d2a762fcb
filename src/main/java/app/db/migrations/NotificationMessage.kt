package app.db.migrations

import app.feed.model.Message

/**
 * The key is the message id.
 */
data class NotificationMessage(
    override val message: Message
) : ChatItem(message) {

    override fun getKey(): Any? {
        return message.id
    }
}
