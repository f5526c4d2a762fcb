/*
 * Shows a channel's attachments in a paged RecyclerView and picks an image or document layout for
 * each item by its mime type. getItemViewType maps each item to a view type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder binds the item into that layout's
 * preview view. Image holders carry the image loader and expose the adapter so
 * AttachmentClickListener can reach the gallery handler. DIFF_CALLBACK lets paged list updates
 * compare items by id and then by equality.
 */
package app.channel.media.di

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.isImageMimeType
import app.contact.image.ContactImageLoader
import app.photo.details.PhotoGalleryClickHandler
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.views.ImageGroupView
import com.quaranix.zalando.engage.android.R

internal class AttachmentsAdapter(
        private val imageLoader: ContactImageLoader,
        val onClickPhotoGallery: PhotoGalleryClickHandler
) : PagedListAdapter<Attachment, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Type 1 marks an image and type 2 everything else, and onCreateViewHolder treats any value
     * other than 1 as a document. For example, an item whose originalMimeType isImageMimeType
     * accepts gets 1 and the image layout; any other item gets 2 and the document layout.
     */
    override fun getItemViewType(position: Int) : Int {
        // getItem can return null for a position the paged list has not loaded yet, and the null
        // mime type is then passed to isImageMimeType as is.
        val attachment = getItem(position)
        if (isImageMimeType(attachment?.originalMimeType)) {
            return 1
        }
        return 2
    }

    /**
     * Branches on the holder's class rather than the view type, so the holder made in
     * onCreateViewHolder decides which preview view is looked up.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DocumentViewHolder -> {
                val attachment = getItem(position)
                // A null item skips binding entirely.
                attachment?.let {
                    holder.itemView.findViewById<AttachmentDocs>(R.id.filePreviewDocument).bindAttachment(it)
                }
            }
            is ImageViewHolder -> {
                val attachment = getItem(position)
                attachment?.let {
                    holder.itemView.findViewById<ImageGroupView>(R.id.filePreviewImage).apply {
                        // Binds a one-item list and replaces the click listener on every bind, so
                        // a recycled view opens the attachment it currently shows.
                        bindImages(listOf(it), holder.imageLoader)
                        setOnClickListener(AttachmentClickListener(it, holder, it))
                    }
                }
            }
        }
    }

    /**
     * The layout and the holder creator are chosen in the same branch, so each layout is paired
     * with its own holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val creator: (View) -> RecyclerView.ViewHolder
        val layoutRes: Int
        when(viewType) {
            1 -> {
                layoutRes = R.layout.view_item_channel_files_image
                creator = { ImageViewHolder(it, imageLoader) }
            }
            else -> {
                layoutRes = R.layout.view_item_channel_files_document
                creator = { DocumentViewHolder(it) }
            }
        }
        return creator(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
    }

    /**
     * Keeps the adapter's image loader, which onBindViewHolder hands to ImageGroupView.
     */
    inner class ImageViewHolder(view: View,
                                val imageLoader: ContactImageLoader) : RecyclerView.ViewHolder(view) {
        // Lets click listeners outside the adapter reach the adapter that owns this holder.
        val adapter: AttachmentsAdapter
            get() = this@AttachmentsAdapter
    }
    class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        /**
         * Items count as the same when their ids match, and contents are compared with Attachment
         * equality, so a changed field under the same id triggers a rebind rather than a move.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Attachment>() {

            override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment): Boolean = oldItem == newItem
        }
    }
}
