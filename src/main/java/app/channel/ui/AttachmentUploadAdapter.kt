/*
 * Shows pending uploads in a RecyclerView and chooses, per item, between an image row and a file
 * row. An item counts as an image when the preview manager reports preview types for its content
 * type. The matching view holder is created with the shared image loader, lifecycle owner, dismiss
 * listener and uploader. The list is only replaced through setAttachments, which diffs the old
 * list against the new one and reports where the added items begin.
 */
package app.channel.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.contact.image.ContactImageLoader
import app.feed.model.FileUpload
import app.sync.FileUploader
import app.sync.PreviewManager
import com.quaranix.zalando.engage.android.R

/**
 * Adapter showing the pending file and image uploads.
 */
class AttachmentUploadAdapter(
    private val imageLoader: ContactImageLoader,
    private val dismissFileUploadListener: UploadDismissListener,
    private val previewManager: PreviewManager,
    private val fileUploader: FileUploader,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setAttachments and never changed in place here.
     */
    private var attachments: List<FileUpload> = emptyList()

    override fun getItemCount(): Int = attachments.size

    /**
     * A null content type skips the preview lookup and, like an empty result, yields the file row.
     */
    override fun getItemViewType(position: Int): Int {
        val contentType = attachments[position].contentType
        val previewTypes = contentType?.let {
            previewManager.getPreviewTypes(it)
        }
        return if (previewTypes?.isNotEmpty() == true) {
            IMAGE_UPLOAD_TYPE
        } else {
            FILE_UPLOAD_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UploadViewHolder).bindUpload(attachments[position])
    }

    /**
     * Any view type other than the file type gets an image holder, and binding casts every holder
     * to UploadViewHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = viewGroup.context
        return if (viewType == FILE_UPLOAD_TYPE) {
            FileUploadViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.adapter_item_file_upload,
                    viewGroup,
                    false
                ),
                lifecycleOwner,
                dismissFileUploadListener,
                fileUploader
            )
        } else {
            ImageUploadViewHolder(
                imageLoader,
                lifecycleOwner,
                LayoutInflater.from(context).inflate(
                    R.layout.adapter_item_image_upload,
                    viewGroup,
                    false
                ), dismissFileUploadListener, fileUploader
            )
        }
    }

    fun setAttachments(attachments: List<FileUpload>): Int {
        val oldSize = this.attachments.size
        val newSize = attachments.size
        // Index of the first added item when the list grew, else -1. Going from 3 to 5 items gives
        // 3, so item 2 is refreshed. Going from 0 to 2 gives 0, which is returned but refreshes
        // nothing.
        val new = if (newSize > oldSize) oldSize else -1
        DiffUtil.calculateDiff(MessageDiffCallback(this.attachments, attachments)).dispatchUpdatesTo(this)
        if (new > 0) {
            // Refresh the item right before the first newly added one.
            notifyItemChanged(new - 1)
        }
        this.attachments = attachments
        return new
    }

    companion object {
        private const val IMAGE_UPLOAD_TYPE = 0
        private const val FILE_UPLOAD_TYPE = 1
    }

}
