/*
 * Opens the photo gallery when an image attachment's preview is tapped, reaching the gallery click
 * handler through the view holder's adapter.
 */
package app.channel.media.di

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.Attachment

internal class AttachmentClickListener(
        private val attachment: Attachment,
        private val vH : AttachmentsAdapter.ImageViewHolder,
        it: Attachment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Hands the handler a list that holds only the tapped attachment.
        vH.adapter.onClickPhotoGallery.openGallery(listOf(attachment))
    }
}
