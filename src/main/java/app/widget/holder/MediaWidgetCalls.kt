package app.widget.holder

import app.base.Navigator
import app.contact.image.ContactImageLoader
import app.timeline.details.PreviewAdapter
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.ImageGroupView

// Calls of the media widget, in the words the holder uses

/** Shows up to three of [attachments]; [morePhotosCount] is the "+n" count of the hidden ones. */
internal fun ImageGroupView.bindImages(
    attachments: List<Attachment>,
    imageLoader: ContactImageLoader,
    morePhotosCount: Int
) = bindImages(imageUrls = attachments, imageLoader = imageLoader, displaySize = morePhotosCount)

/** Replaces the shown documents; the caller notifies the adapter. */
internal fun PreviewAdapter.setItems(attachments: List<Attachment>) = updateItems(attachments)

internal fun Navigator.openPhotoDetail(attachments: List<Attachment>) = openPhotoDetail(attachments.toMutableList())
