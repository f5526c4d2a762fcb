/*
 * Upload record for a channel; DEFAULT, built lazily, has empty ids and no attachmentId.
 */
package app.feed.model

data class AttachmentUpload(val id: String, val attachmentId: String? = null, val channelId: String) {
    companion object {
        val DEFAULT by lazy { AttachmentUpload("", null, "") }
    }
}
