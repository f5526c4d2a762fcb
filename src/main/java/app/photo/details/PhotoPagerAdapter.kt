/*
 * Shows attachments as pages of images in a RecyclerView. Each bind loads from the local file when
 * localUri is set. Otherwise it loads remotely behind a spinning placeholder: GIFs use the raw
 * download URL, and other images use a URL built by PreviewUrlBuilder. Load listeners receive the
 * adapter, the URL, the view and the bind-time position.
 */
package app.photo.details

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.contact.image.ContactImageLoader
import app.util.PreviewUrlBuilder
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.adapter_item_photo_details.view.imageView

class PhotoPagerAdapter(
        private val imageLoader: ContactImageLoader,
        private val onImageClickListener: ImageClickListener,
        private val attachmentsImageUrlFormatter: PreviewUrlBuilder
) : RecyclerView.Adapter<PhotoPagerAdapter.PhotoViewHolder>() {

    /**
     * getItemCount reads this list directly, so callers that replace or edit it must notify the
     * adapter.
     */
    var attachments: MutableList<Attachment> = arrayListOf()

    override fun getItemCount(): Int =
            attachments.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val attachment = attachments[position]
        // Exact match; a null or any other MIME type takes the still-image branch.
        if (attachment.originalMimeType == "image/gif") {
            if (attachment.localUri != null) {
                imageLoader.loadFromFile(attachment.localUri)
                    .into(holder.view.imageView)
            } else {
                // A missing download URL becomes an empty string rather than skipping the load.
                val downloadUrl = attachment.downloadUrl ?: ""
                holder.view.imageView.let { imageView ->
                    val pos = holder.adapterPosition
                    // With no context, nothing is loaded or placed in the view.
                    imageView.context?.let { context ->
                        val circularProgressDrawable = CircularProgressDrawable(context)
                        // Stroke and radius are in pixels, so the spinner's size does not scale
                        // with screen density.
                        circularProgressDrawable.strokeWidth = 5f
                        circularProgressDrawable.centerRadius = 70f
                        circularProgressDrawable.setColorSchemeColors(Color.WHITE)
                        circularProgressDrawable.start()
                        imageLoader
                            .loadGif(downloadUrl, "")
                            .placeholder(circularProgressDrawable)
                            .listener(GifLoadListener<Unit>(this, downloadUrl, imageView, pos))
                            .into(imageView)
                    }
                }
            }
        } else {
            if (attachment.localUri != null) {
                imageLoader.loadFromFile(attachment.localUri)
                    .into(holder.view.imageView)
            } else {
                val downloadUrl = attachment.downloadUrl ?: ""
                holder.view.imageView.let { imageView ->
                    val pos = holder.adapterPosition
                    imageView.context?.let { context ->
                        val circularProgressDrawable = CircularProgressDrawable(context)
                        circularProgressDrawable.strokeWidth = 5f
                        circularProgressDrawable.centerRadius = 70f
                        circularProgressDrawable.setColorSchemeColors(Color.WHITE)
                        circularProgressDrawable.start()
                        // Unlike the GIF branch, the raw URL goes through buildUrl before loading.
                        imageLoader
                            .loadImage(attachmentsImageUrlFormatter.buildUrl(downloadUrl))
                            .placeholder(circularProgressDrawable)
                            .listener(PhotoLoadListener(this, downloadUrl, pos, imageView))
                            .into(imageView)
                    }
                }
            }
        }
        // Set on every bind because holders are reused for other positions.
        holder.view.imageView.setOnClickListener(PhotoClickListener(holder, onImageClickListener))
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
            PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_photo_details, parent, false))

    inner class PhotoViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
