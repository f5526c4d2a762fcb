/*
 * Binds one media widget item into a card that shows the album's title, location and description,
 * a group of image thumbnails, and a list of the non-image files. bind sorts the album's media by
 * content type, turns the files into Attachment objects with toAttachment, and feeds the image
 * previews to the image group view and the other files to the recycler's preview adapter. Both
 * click listeners open the photo detail screen with every image file, so a tap shows all images,
 * not just the preview thumbnails. The holder is also its own LinkMessageClickHandler, and openUrl
 * sends URLs to the url navigator.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AttachmentTypes
import app.base.Navigator
import app.base.UrlNavigator
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.visibleIfNotEmpty
import app.chat.attachments.visibleIfTrue
import app.contact.image.ContactImageLoader
import app.repository.TranslationsRepository
import app.timeline.details.PreviewAdapter as TimelineDetailsLinkAndAttachmentPreviewAdapter
import app.ui.binding.AdapterItemWidgetMediaBinding
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon

class MediaWidgetHolder(
    private val binding: AdapterItemWidgetMediaBinding,
    markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    private val imageLoader: ContactImageLoader,
    private val linkMessageClickedHandler: LinkMessageClickHandler,
    private val spacingItemDecoration: RecyclerView.ItemDecoration,
    private val navigator: Navigator,
    private val translationsRepository: TranslationsRepository
) : WidgetViewHolder(binding.root),
    LinkMessageClickHandler {

    override fun bind(widget: WidgetItem) {
        // The cast throws ClassCastException for any other settings type, so this holder may only
        // be bound to media widget items.
        val settings = widget.settings as WidgetSettings.MediaWidgetSettings
        val album = settings.album
        binding.title.text = album.title
        binding.location.text = album.location
        binding.description.text = album.description
        binding.title.visibleIfNotEmpty(album.title)
        binding.location.visibleIfNotEmpty(album.location)
        // The icon follows the location text, so it appears and hides together with the location
        // line.
        binding.locationIcon.visibleIfNotEmpty(album.location)
        binding.description.visibleIfNotEmpty(album.description)

        val list: RecyclerView =
            binding.root.findViewById(R.id.mediaWidgetItemDocumentsAndLinkPreviews)
        list.layoutManager = NonScrollingLinearLayoutManager(binding.root.context)
        // Removing the decoration before adding it keeps a recycled holder that is bound again
        // from stacking the same decoration twice and doubling the spacing.
        list.removeItemDecoration(spacingItemDecoration)
        list.addItemDecoration(spacingItemDecoration)
        // A fresh adapter is built on every bind, so no items carry over from a previous widget.
        list.adapter = TimelineDetailsLinkAndAttachmentPreviewAdapter(imageLoader, linkMessageClickedHandler)

        val mediaFiles = settings.media
        // Images are picked by content type alone; only images flagged preview become thumbnails,
        // and every non-image file is listed as a document.
        val imageMediaFiles = mediaFiles.filter { it.isImage() }
        val documentMediaFiles = mediaFiles.filter { !it.isImage() }
        val documentAttachments = documentMediaFiles.map { it.toAttachment() }
        val imagePreviewAttachments =
            imageMediaFiles.filter { it.preview }.map { it.toAttachment() }

        // photos
        if (imagePreviewAttachments.isNotEmpty()) {
            binding.imageGroupView.apply {
                bindImages(
                    attachments = imagePreviewAttachments,
                    imageLoader = imageLoader,
                    morePhotosCount = if (imagePreviewAttachments.size > 2) imageMediaFiles.size - 3 else imageMediaFiles.size - imagePreviewAttachments.size
                )
                isVisible = true
                setOnClickListener(
                    ImageGroupClickListener(
                        attachments = imagePreviewAttachments,
                        mediaFiles = imageMediaFiles,
                        binding = this@MediaWidgetHolder.binding,
                        holder = this@MediaWidgetHolder,
                        settings = settings
                    )
                )
            }
        } else {
            // With no preview-flagged images the thumbnail group is hidden, even when image files
            // exist.
            binding.imageGroupView.isGone = true
        }

        val recycler = binding.mediaRecyclerView
        if (documentAttachments.isNotEmpty()) {
            recycler.isVisible = true
            // The recycler's current adapter is cast to the preview adapter and given the document
            // attachments; notifyDataSetChanged then redraws the whole list.
            val adapter = (recycler.adapter as TimelineDetailsLinkAndAttachmentPreviewAdapter)
            adapter.setItems(documentAttachments)
            adapter.notifyDataSetChanged()
        } else {
            recycler.isGone = true
        }

        // The preview button shows only when images exist but none is a preview; for example, 3
        // images all with preview=false.
        binding.previewImages.visibleIfTrue(imageMediaFiles.isNotEmpty() && imagePreviewAttachments.isEmpty())
        // The label gets the count of all image files, not only the previews.
        binding.setLiveText(
            translationsRepository.translate(
                R.string.widget_media_view_items_title,
                imageMediaFiles.size.toString()
            )
        )
        // The listener is set on every bind, whether or not the button is visible.
        binding.previewImages.setOnClickListener(
            MediaPreviewClickListener(
                mediaFiles = imageMediaFiles,
                binding = binding,
                holder = this,
                settings = settings
            )
        )
    }

    /**
     * The prefix match is case-sensitive, so a content type such as "IMAGE/png" is treated as a
     * document.
     */
    fun WidgetMediaFileResponse.isImage(): Boolean {
        return contentType.startsWith("image/")
    }

    override fun openUrl(url: String) {
        urlNavigator.navigateFromUrl(url)
    }

    /**
     * The file id fills both leading id fields and the later id field, and the three numeric
     * fields are zero. The path comes from sender and id; for example, senderId 7 and id 42 give
     * "/web/senders/7/documents/42". The attachment type is taken from the file name's extension.
     */
    fun WidgetMediaFileResponse.toAttachment() = Attachment(
        id,
        id,
        senderId,
        name,
        contentType,
        AttachmentTypes.getAttachmentTypeByExtension(name),
        0L,
        0L,
        0L,
        "/web/senders/$senderId/documents/${id}",
        null,
        this.id,
        AttachmentStorage.LOCAL_FILE_LIBRARY
    )

    private inner class ImageGroupClickListener(
        private val attachments: List<Attachment>,
        private val mediaFiles: List<WidgetMediaFileResponse>,
        binding: AdapterItemWidgetMediaBinding,
        private val holder: MediaWidgetHolder,
        settings: WidgetSettings.MediaWidgetSettings
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // holder.run supplies the holder as receiver for the member extension toAttachment,
            // and all image files are converted here, not only the previews.
            navigator.openPhotoDetail(mediaFiles.map { holder.run { it.toAttachment() } })
        }
    }

    private inner class MediaPreviewClickListener(
        private val mediaFiles: List<WidgetMediaFileResponse>,
        binding: AdapterItemWidgetMediaBinding,
        private val holder: MediaWidgetHolder,
        settings: WidgetSettings.MediaWidgetSettings
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // Like the thumbnail group's listener, this opens photo detail with all image files
            // converted to attachments.
            navigator.openPhotoDetail(mediaFiles.map { holder.run { it.toAttachment() } })
        }
    }
}
