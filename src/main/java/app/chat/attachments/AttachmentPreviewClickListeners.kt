package app.chat.attachments

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.contact.image.ContactImageLoader
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentWithPreview
import com.quaranix.zalando.engage.android.R

/**
 * Plays a GIF preview: the still preview of [attachmentWithPreview] is replaced by the animated
 * image at [downloadUrl] and the play button goes away.
 */
class PreviewImageClickListener(
    private val downloadUrl: String,
    private val attachmentWithPreview: AttachmentWithPreview,
    private val attachment: Attachment,
    private val contactImageLoader: ContactImageLoader
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.visibility = View.GONE
        contactImageLoader.loadGif(downloadUrl, "L")
            .into(attachmentWithPreview.findViewById<AppCompatImageView>(R.id.imageView))
    }
}

/** Opens the full image of the previewed [attachment] through the preview's image handler. */
class AttachmentClickListener(
    private val attachmentWithPreview: AttachmentWithPreview,
    private val attachment: Attachment
) : View.OnClickListener {

    override fun onClick(view: View) {
        attachmentWithPreview.mOpenImageHandler.openImage(attachment.fileId ?: attachment.id, attachment.originalMimeType ?: "image/*")
    }
}
