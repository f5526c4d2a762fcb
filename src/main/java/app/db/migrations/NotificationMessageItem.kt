package app.db.migrations

import app.feed.model.Message

/** A system line of a chat (member added, name changed, ...), shown centred without a bubble. */
data class NotificationMessageItem(override val message: Message) : ChatItem(message)
