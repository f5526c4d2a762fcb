package app.channel.ui

import app.feed.model.FileUpload
import com.quaranix.messenger.android.io.model.LinkPreviewResponse

/**
 * A screen where a comment or post is written: it learns of links typed into the text and of
 * attachments and link previews the user removes again.
 */
interface CommentsView {
    fun onLinkDetected(url: String)

    fun removeAttachment(upload: FileUpload)

    fun removeLinkPreview(linkPreview: LinkPreviewResponse)
}
