package app.channel.ui

import android.content.Context
import app.chat.attachments.NotificationMessageView
import app.paging.BindableViewHolder
import app.paging.ListItem
import app.ui.messaging.notification.NotificationTextRenderer
import app.db.migrations.NotificationMessageItem

class MessageTextHolder2(context: Context, private val messageRenderer: NotificationTextRenderer) : BindableViewHolder<ListItem>(NotificationMessageView(context)) {

    /**
     * A null item binds an empty string, so a recycled view never keeps the previous message's
     * text.
     */
    override fun bind(item: ListItem?) {
        (view as NotificationMessageView).setText((item as NotificationMessageItem?)?.let { messageRenderer.notificationText(it.message) } ?: "")
    }
}
