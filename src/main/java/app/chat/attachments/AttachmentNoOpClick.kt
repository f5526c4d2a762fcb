/*
 * Click handler that does nothing. It is the default for AttachmentMessageView's
 * onGifPreviewClicked.
 */
package app.chat.attachments

import com.quaranix.messenger.android.io.persistence.data.Attachment

object AttachmentNoOpClick : (Attachment, AttachmentMessageView) -> Unit {
    override fun invoke(
        attachment: Attachment,
        view: AttachmentMessageView
    ) {
        // do nothing
    }
}
