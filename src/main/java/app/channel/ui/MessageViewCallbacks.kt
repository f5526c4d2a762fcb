package app.channel.ui

import app.chat.attachments.AttachmentWithPreviewMessageView
import app.feed.model.Contact
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** Told when the avatar of a message's author is tapped. */
interface AvatarClickListener {
    fun onAvatarClicked(contact: Contact)
}

/** Plays the GIF of an attachment in the view that shows its preview. */
interface GifPreviewPresenter {
    fun showGifPreview(attachment: Attachment, view: AttachmentWithPreviewMessageView)
}
