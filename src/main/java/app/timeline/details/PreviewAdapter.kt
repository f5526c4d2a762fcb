/*
 * Shows a mixed list of link previews, video previews and attachments in a RecyclerView.
 * getItemViewType maps each item's runtime class to a view type code. onCreateViewHolder inflates
 * the layout and holder for that code, and onBindViewHolder casts the item back to its class and
 * passes it to the preview view's bind method. Link and video items share one layout but use
 * different holder classes. An item of any other class throws IllegalArgumentException.
 */
package app.timeline.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.LinkMessageClickHandler
import app.contact.image.ContactImageLoader
import app.timeline.createitem.di.LinkPreviewListener
import app.timeline.createitem.di.NoOpLinkPreviewListener
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.adapter_item_attachment_preview.view.timelineDetailAttachmentPreview
import kotlinx.android.synthetic.main.adapter_item_link_preview.view.timelineDetailLinkPreview

/**
 * canDelete and linkPreviewRemovedCallback reach only link previews. By default the callback does
 * nothing and deletion is off.
 */
class PreviewAdapter(
    private val imageLoader: ContactImageLoader,
    private val linkMessageClickedHandler: LinkMessageClickHandler,
    private val linkPreviewRemovedCallback: LinkPreviewListener = NoOpLinkPreviewListener,
    private val canDelete: Boolean = false
) :
    RecyclerView.Adapter<PreviewAdapter.ViewHolderBase<*>>() {

    /**
     * getItemViewType returns these codes and onCreateViewHolder matches on them, so they only
     * need to differ from one another.
     */
    companion object {
        private const val TYPE_LINK = 10
        private const val TYPE_VIDEO = 9
        private const val TYPE_ATTACHMENT = 11
    }

    /**
     * Every element must be a LinkPreviewResponse, a VideoPreviewResponse or an Attachment.
     * Anything else throws as soon as the adapter asks for its view type.
     */
    var items: List<Any> = ArrayList()

    /** Replaces the shown previews; like assigning [items], it does not notify the adapter. */
    fun updateItems(newItems: List<Any>) {
        items = newItems
    }

    inner class LinkPreviewHolder(itemView: View) : ViewHolderBase<LinkPreviewResponse>(itemView)

    inner class VideoPreviewHolder(itemView: View) : ViewHolderBase<VideoPreviewResponse>(itemView)

    inner class AttachmentHolder(itemView: View) : ViewHolderBase<Attachment>(itemView)

    abstract class ViewHolderBase<T>(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is LinkPreviewResponse -> TYPE_LINK
        is VideoPreviewResponse -> TYPE_VIDEO
        is Attachment -> TYPE_ATTACHMENT
        else -> throw IllegalArgumentException("Invalid view type")
    }

    override fun onBindViewHolder(holder: ViewHolderBase<*>, position: Int) {
        val item = items[position]
        // Binding dispatches on the holder class, so each cast holds only while the item at this
        // position is still the type its view type chose.
        when (holder) {
            is LinkPreviewHolder ->
                holder.itemView.timelineDetailLinkPreview.bind(
                    item as LinkPreviewResponse,
                    linkMessageClickedHandler,
                    imageLoader,
                    linkPreviewRemovedCallback,
                    canDelete
                )
            is VideoPreviewHolder ->
                holder.itemView.timelineDetailLinkPreview.bindVideoPreview(
                    item as VideoPreviewResponse,
                    linkMessageClickedHandler
                )
            is AttachmentHolder ->
                holder.itemView.timelineDetailAttachmentPreview.bindAttachment(item as Attachment)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_LINK -> LinkPreviewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_link_preview, parent, false)
        )
        // Video previews reuse the link preview layout. Only the separate holder class sends them
        // to bindVideoPreview instead of bind when they are bound.
        TYPE_VIDEO -> VideoPreviewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_link_preview, parent, false)
        )
        TYPE_ATTACHMENT -> AttachmentHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_attachment_preview, parent, false)
        )
        else -> throw IllegalArgumentException("Invalid view type")
    }
}
