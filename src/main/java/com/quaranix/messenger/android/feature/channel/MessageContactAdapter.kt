package com.quaranix.messenger.android.feature.channel

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.channel.contact.LinkMessageClickHandler
import app.channel.ui.ChannelContactDelegate
import app.channel.ui.MessageTextHolder2
import app.channel.ui.MessageViewHolder
import app.chat.attachments.TextMessageView
import app.db.migrations.ChannelMessage
import app.db.migrations.ChatItem
import app.db.migrations.NotificationMessageItem
import app.feed.model.Contact
import app.paging.BindableViewHolder
import app.ui.messaging.format.TimeFormatter
import app.ui.messaging.notification.NotificationTextRenderer
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.util.BasePagedListAdapter

/**
 * The messages of a chat: system lines centred, messages in bubbles with author and delivery line.
 * An attachment is shown by its name in the bubble.
 */
class MessageContactAdapter internal constructor(
    private val linkClickHandler: LinkMessageClickHandler,
    private val contactDelegate: ChannelContactDelegate,
    private val notificationTextRenderer: NotificationTextRenderer,
    private val timeFormatter: TimeFormatter,
    private val channelType: ChannelType,
    lifecycleOwner: LifecycleOwner
) : BasePagedListAdapter<ChatItem, BindableViewHolder<View, ChatItem>>(DIFF_CALLBACK, lifecycleOwner) {

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is NotificationMessageItem) VIEW_TYPE_NOTIFICATION else VIEW_TYPE_MESSAGE

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<View, ChatItem> =
        if (viewType == VIEW_TYPE_NOTIFICATION) {
            MessageTextHolder2(parent.context, notificationTextRenderer) as BindableViewHolder<View, ChatItem>
        } else {
            TextMessageHolder(parent) as BindableViewHolder<View, ChatItem>
        }

    override fun onBindViewHolder(holder: BindableViewHolder<View, ChatItem>, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    private inner class TextMessageHolder(parent: ViewGroup) : MessageViewHolder<TextMessageView>(
        parent.context,
        { context ->
            TextMessageView(
                context,
                onAvatarClicked = { id -> contactDelegate.onContactSelected(Contact.EMPTY.copy(id = id)) },
                onLinkClicked = { url -> linkClickHandler.openUrl(url) }
            )
        },
        timeFormatter,
        channelType
    ) {
        override fun bind(m: ChannelMessage) {
            super.bind(m)
            val text = m.message.message.orEmpty()
            view.messageText = if (m.attachment == Attachment.EMPTY) text
            else listOf(m.attachment.displayName ?: m.attachment.name.orEmpty(), text).filter { it.isNotBlank() }.joinToString("\n")
        }
    }

    companion object {
        private const val VIEW_TYPE_MESSAGE = 1
        private const val VIEW_TYPE_NOTIFICATION = 2

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChatItem>() {
            override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem) = oldItem.getKey() == newItem.getKey()
            override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem) = oldItem == newItem
        }
    }
}
