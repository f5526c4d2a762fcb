/*
 * Pairs an attachment upload with a file upload; DEFAULT lazily combines AttachmentUpload.DEFAULT
 * and FileUpload.EMPTY.
 */
package app.feed.model

data class AttachmentFileUpload(
    val attachmentUpload: AttachmentUpload,
    val fileUpload: FileUpload,
) {
    companion object {
        val DEFAULT by lazy { AttachmentFileUpload(AttachmentUpload.DEFAULT, FileUpload.EMPTY) }
    }
}
