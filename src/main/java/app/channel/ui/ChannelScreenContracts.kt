package app.channel.ui

import app.db.migrations.ChannelMessage
import app.feed.model.Contact
import app.feed.model.FileUpload
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** What the message views report about an attachment of a message. */
interface AttachmentActionListener {
    fun onAttachmentPreview(attachment: Attachment)
    fun onAttachmentClick(attachment: Attachment)
    fun onAttachmentSave(attachment: Attachment)
    fun onAttachmentDownload(attachment: Attachment)
    fun onAttachmentDeleteRequested(attachment: Attachment)
    fun onAttachmentQueued(attachment: Attachment)
}

/** Actions of the chat screen that its message list asks for. */
interface ChannelScreenListener {
    fun confirmDeleteMessages(messageChannel: ChannelMessage, messagesToDeleteCount: Int)
}

/** Called when the avatar or name of a chat member is tapped. */
interface ChannelContactDelegate {
    fun onContactSelected(contact: Contact)
}

/** Called when a picked file of the upload strip is to be uploaded again. */
interface AttachmentUploadListener {
    fun onFileUploadRequested(upload: FileUpload)
}

/** Where the message list scrolls to when its messages change. */
enum class ScrollMode {
    NORMAL,
    SCROLL_TO_LAST_MESSAGE,
    SCROLL_TO_FIRST_UNREAD_MESSAGE
}

/** What the chat screen is asked to do with an attachment. */
sealed class ContentState {
    object OpenPicker : ContentState()
    data class AttachmentOpen(val attachment: Attachment) : ContentState()
    data class AttachmentShare(val attachment: Attachment) : ContentState()
}
