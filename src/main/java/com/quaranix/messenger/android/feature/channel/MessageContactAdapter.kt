package com.quaranix.messenger.android.feature.channel

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.fragment.app.FragmentManager
import app.base.FeatureFlags
import app.channel.ui.AttachmentActionListener
import app.channel.ui.AttachmentMenuProvider
import app.channel.ui.observeOnce
import app.channel.ui.ChannelScreenListener
import app.sync.FileTransferManager
import app.sync.FileTransferManager.TransferState
import app.channel.contact.LinkMessageClickHandler
import app.channel.ui.ChannelContactDelegate
import app.channel.ui.NotificationMessageViewHolder
import app.channel.ui.MessageViewHolder
import app.chat.attachments.TextMessageView
import app.db.migrations.ChannelMessage
import app.db.migrations.ChatItem
import app.db.migrations.NotificationMessageItem
import app.feed.model.Contact
import app.feed.model.FileUpload
import app.paging.BindableViewHolder
import app.ui.messaging.format.TimeFormatter
import app.ui.messaging.notification.NotificationTextRenderer
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.util.BasePagedListAdapter

/**
 * The messages of a chat: system lines centred, messages in bubbles with author and delivery line.
 * An attachment is shown by its name in the bubble; a voice message by its player.
 */
class MessageContactAdapter internal constructor(
    private val linkClickHandler: LinkMessageClickHandler,
    private val contactDelegate: ChannelContactDelegate,
    private val notificationTextRenderer: NotificationTextRenderer,
    private val timeFormatter: TimeFormatter,
    private val channelType: ChannelType,
    lifecycleOwner: LifecycleOwner,
    /** Follows the downloads and uploads of the attachments shown. */
    val fileTransferManager: FileTransferManager,
    /** Shows the options sheet of a message. */
    val fragmentManager: FragmentManager,
    val featureFlags: FeatureFlags
) : BasePagedListAdapter<ChatItem, BindableViewHolder<View, ChatItem>>(DIFF_CALLBACK, lifecycleOwner) {

    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is NotificationMessageItem -> VIEW_TYPE_NOTIFICATION
        is ChannelMessage -> if (item.isVoiceMessage()) VIEW_TYPE_VOICE else VIEW_TYPE_MESSAGE
        else -> VIEW_TYPE_MESSAGE
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<View, ChatItem> =
        if (viewType == VIEW_TYPE_NOTIFICATION) {
            NotificationMessageViewHolder(parent.context, notificationTextRenderer) as BindableViewHolder<View, ChatItem>
        } else {
            (if (viewType == VIEW_TYPE_VOICE) VoiceMessageViewHolder(parent.context,
                { id -> contactDelegate.onContactSelected(Contact.EMPTY.copy(id = id)) },
                timeFormatter, channelType, lifecycleOwner, fileTransferManager)
            else TextMessageHolder(parent)).also { holder ->
                // A long press shows the message's options; the next long press is let through once they are shown.
                holder.addLongClickListenerFromStream({
                    AttachmentMenuProvider(this, holder)()?.observeOnce(lifecycleOwner, Observer { clickLock.unlock() })
                })
            } as BindableViewHolder<View, ChatItem>
        }

    /** The loaded page of the chat, newest message first; null before the first page. */
    fun items(): List<ChatItem?>? = currentList

    /** The same page as items(), under the getter name the Java option handlers call. */
    fun getItems(): List<ChatItem?>? = items()

    /**
     * The attachment actions of the chat screen. The screen that shows this list is also its
     * contact delegate and implements them; null when it does not.
     */
    @JvmField
    val attachmentListener: AttachmentActionListener? = contactDelegate as? AttachmentActionListener

    /** The chat screen, asked to confirm deleting the messages picked from an attachment's options. */
    @JvmField
    val selectionListener: ChannelScreenListener? = contactDelegate as? ChannelScreenListener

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
            // A tap on a message with a file opens the file, downloaded first where it is not on the device.
            view.setOnClickListener(if (m.attachment == Attachment.EMPTY) null else View.OnClickListener { attachmentListener?.onAttachmentClick(m.attachment) })
        }
    }

    companion object {
        /*
         * What the transfer state of an attachment allows. Downloads that run or wait can be
         * cancelled, running uploads too; a file that is not on the device can be downloaded and
         * one that is can be shared.
         */

        /** An upload of the attachment runs. */
        fun isSent(state: TransferState): Boolean =
            state is TransferState.UploadStarted || state is TransferState.Uploading

        /** The last transfer of the attachment failed. */
        fun isFailed(state: TransferState): Boolean = state is TransferState.Failed

        /** The file is on the device: its download completed, or it was picked on this device. */
        fun canDownload(state: TransferState, attachment: Attachment): Boolean =
            state is TransferState.Completed || (state is TransferState.Idle && !attachment.localUri.isNullOrBlank())

        /** GIFs are played in place, so they offer nothing but deleting. */
        fun ChannelMessage.isGifOrEclipse(): Boolean = attachment.isGif

        /** The file is not on the device, or its transfer failed: it can be downloaded. */
        fun TransferState.isTransferAbleImageFailure(): Boolean =
            this is TransferState.Failed || this is TransferState.Unknown

        /** An upload of the file runs and can be cancelled. */
        fun TransferState.isTransferAbleNonImage(): Boolean = isSent(this)

        /** The file is on the device and can be shared. */
        fun TransferState.isDownloadAbleImageFailure(attachment: Attachment): Boolean = canDownload(this, attachment)

        private const val VIEW_TYPE_MESSAGE = 1
        private const val VIEW_TYPE_NOTIFICATION = 2
        private const val VIEW_TYPE_VOICE = 3

        /** A voice message: a recording of the chat box (see FileUpload.VOICE_MESSAGE_PATTERN) or an m4a voice type. */
        fun ChannelMessage.isVoiceMessage(): Boolean =
            attachment.contentType == AttachmentType.VOICE_MESSAGE || FileUpload.VOICE_MESSAGE_PATTERN.matches(attachment.name.orEmpty())

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChatItem>() {
            override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem) = oldItem.getKey() == newItem.getKey()
            override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem) = oldItem == newItem
        }
    }
}
