package app.photo.details

import com.quaranix.messenger.android.io.persistence.data.Attachment

/** Opens images of a post or chat in the photo viewer. */
interface PhotoGalleryClickHandler {
    fun openGallery(attachments: List<Attachment>)
}
