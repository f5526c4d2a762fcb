/*
 * Pairs an attachment id with a download id; EMPTY has blank values.
 */
package app.feed.model

data class AttachmentDownload(val id: String, val downloadId: Long) {
    companion object {
        val EMPTY = AttachmentDownload("", 0L)
    }
}
