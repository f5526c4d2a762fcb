package app.channel.ui

import app.feed.model.AttachmentFileUpload
import app.feed.model.Message

/** An outgoing message with the uploads that go with it. */
data class MessageWithUploads(
    val message: Message,
    val uploads: List<AttachmentFileUpload>
)
