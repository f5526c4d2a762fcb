/*
 * Wraps a GIF preview presenter as a two-argument function that asks it to show an attachment's
 * preview in the given view.
 */
package app.channel.ui

import app.chat.attachments.AttachmentWithPreviewMessageView
import com.quaranix.messenger.android.io.persistence.data.Attachment

class GifPreviewBinder(private val receiver: GifPreviewPresenter) : (Attachment, AttachmentWithPreviewMessageView) -> Unit {
    override fun invoke(attachment: Attachment, v1: AttachmentWithPreviewMessageView) {
        receiver.showGifPreview(attachment, v1)
    }
}
