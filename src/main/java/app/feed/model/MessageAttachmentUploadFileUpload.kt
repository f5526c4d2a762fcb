/*
 * Pairs a message with its attachment upload and file upload, each nullable.
 */
package app.feed.model

data class MessageAttachmentUploadFileUpload constructor(
    val message: Message,
    val attachmentUpload: AttachmentUpload?,
    val fileUpload: FileUpload?
)
