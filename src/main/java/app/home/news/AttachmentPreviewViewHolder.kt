/*
 * Binds one attachment into an AttachmentWithPreview view for rows that show an image preview.
 * Each bind first hands the view its collaborators for file transfer, opening, previews and image
 * taps. It then loads the preview from the attachment's download URL and wires the GIF play
 * button. Last, it sets a click listener on the preview container. Holders are recycled, so each
 * bind reassigns the collaborators and the container listener instead of relying on those from an
 * earlier item.
 */
package app.home.news

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.chat.attachments.AttachmentClickListener
import app.chat.attachments.PreviewImageClickListener
import app.channel.contact.AttachmentOpener
import app.contact.image.ContactImageLoader
import app.sync.FileTransferManager
import app.sync.PreviewManager
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentWithPreview
import com.quaranix.zalando.engage.android.R

class AttachmentPreviewViewHolder(
    view: View,
    private val imageLoader: ContactImageLoader,
    private val fileTransferManager: FileTransferManager,
    private val fileSharingManager: AttachmentOpener,
    private val lifecycleOwner: LifecycleOwner,
    private val previewManager: PreviewManager,
    private val openImageHandler: ImageOpenListener
) : BindingViewHolder<Attachment>(view) {

    override fun bind(item: Attachment) {
        val attachmentPreview = itemView.findViewById<AttachmentWithPreview>(R.id.attachmentPreview)
        attachmentPreview.fileTransferManagerAttachment = fileTransferManager
        attachmentPreview.fileSharingManagerAttachment = fileSharingManager
        attachmentPreview.lifecycleOwnerAttachment = lifecycleOwner
        attachmentPreview.previewManagerAttachment = previewManager
        attachmentPreview.mOpenImageHandler = openImageHandler

        // A null downloadUrl skips image loading and all GIF button setup.
        when (val preview = item.downloadUrl) {
            null -> {
            }
            else -> {
                // A GIF loads the same image as any other attachment. It also gets a
                // PreviewImageClickListener on its play button, built from the same URL, view,
                // attachment and loader.
                if (item.isGif) {
                    attachmentPreview.findViewById<TextView>(R.id.gifPlayButton).setOnClickListener(
                        PreviewImageClickListener(
                            downloadUrl = preview,
                            attachmentWithPreview = attachmentPreview,
                            attachment = item,
                            contactImageLoader = imageLoader
                        )
                    )
                    attachmentPreview.loadImage(preview, imageLoader)
                } else {
                    attachmentPreview.loadImage(preview, imageLoader)
                }

                // The play button shows only for GIFs. For other images it is GONE, so it takes no
                // layout space.
                attachmentPreview.findViewById<TextView>(R.id.gifPlayButton).visibility =
                    if (item.isGif) View.VISIBLE else View.GONE
            }
        }

        // Set on every bind, whatever the URL, so even an attachment without a preview responds to
        // taps through AttachmentClickListener.
        attachmentPreview.findViewById<ConstraintLayout>(R.id.attachmentPreviewImageContainer)
            .setOnClickListener(AttachmentClickListener(attachmentPreview, item))
    }
}
