/*
 * Lists a comment's attachments in a RecyclerView and splits them into two row kinds. The caller
 * assigns the attachments list. getItemViewType picks type 1 for local images and type 2 for
 * everything else. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder passes the attachment at that position to the holder's bind. The loaders and
 * managers given to the constructor are only forwarded to the preview holders.
 */
package app.home.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.AttachmentOpener
import app.contact.image.ContactImageLoader
import app.sync.FileTransferManager
import app.sync.PreviewManager
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R

class CommentAttachmentAdapter(
    private val imageLoader: ContactImageLoader,
    private val fileTransferManager: FileTransferManager,
    private val fileSharingManager: AttachmentOpener,
    private val lifecycleOwner: LifecycleOwner,
    private val previewManager: PreviewManager,
    private val openImageHandler: ImageOpenListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var attachments: List<Attachment> = emptyList()

    init {
        // Stable ids let RecyclerView keep rows matched to their attachments across updates. The
        // ids come from getItemId.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = attachments.size

    /**
     * Derives the id from the hash of the attachment's id, widened from Int to Long.
     */
    override fun getItemId(position: Int): Long = attachments[position].id.hashCode().toLong()

    override fun getItemViewType(position: Int): Int {
        val attachment = attachments[position]
        // Only an attachment that is both an image and local gets the preview row. A local image
        // is type 1. A remote image or any non-image file is type 2 and shows as a document.
        return if (attachment.isImage && attachment.isLocal) {
            1
        } else {
            2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<Attachment>).bind(attachments[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_comment_attachment_image, parent, false)
                AttachmentPreviewViewHolder(
                    view,
                    imageLoader,
                    fileTransferManager,
                    fileSharingManager,
                    lifecycleOwner,
                    previewManager,
                    openImageHandler
                )
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_comment_attachment_doc, parent, false)
                AttachmentDocViewHolder(view)
            }
            else -> {
                // Fails fast on any type other than 1 or 2, since getItemViewType returns only
                // those two.
                throw IllegalArgumentException("Unknown view type")
            }
        }
    }

}
