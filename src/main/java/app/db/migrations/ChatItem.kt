package app.db.migrations

import app.feed.model.Message
import app.paging.ListItem

/** A row of a chat: one message. Rows are told apart by their item id, the message id unless overridden. */
abstract class ChatItem(open val message: Message) : ListItem() {
    open fun getItemId(): Any = message.id

    override fun getKey(): Any? = getItemId()
}
