/*
 * View holder that shows a notification message as text in a NotificationMessageView, using
 * NotificationTextRenderer to build the string.
 */
package app.channel.ui

import android.view.View

import android.content.Context
import app.chat.attachments.NotificationMessageView
import app.paging.BindableViewHolder
import app.paging.ListItem
import app.ui.messaging.notification.NotificationTextRenderer
import app.db.migrations.NotificationMessageItem

class NotificationMessageViewHolder internal constructor(context: Context, private val messageRenderer: NotificationTextRenderer) : BindableViewHolder<View, ListItem>(NotificationMessageView(context)) {

    /**
     * A null item yields empty text, and an item of another ListItem type throws
     * ClassCastException.
     */
    override fun bind(item: ListItem) {
        (view as NotificationMessageView).text = (item as NotificationMessageItem?)?.let { messageRenderer.notificationText(it.message) } ?: ""
    }
}
