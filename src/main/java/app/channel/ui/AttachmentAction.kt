/*
 * Closed set of attachment actions: send or view an Attachment, or show a bitmap and MIME type,
 * both nullable.
 */
package app.channel.ui

import android.graphics.Bitmap
import com.quaranix.messenger.android.io.persistence.data.Attachment

sealed class AttachmentAction {
    data class Send(val attachment: Attachment) : AttachmentAction()
    data class View(val attachment: Attachment) : AttachmentAction()
    data class ShowImage(val image: Bitmap?, val mimeType: String?) : AttachmentAction()
}
