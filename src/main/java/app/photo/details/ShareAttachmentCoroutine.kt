/*
 * Shares an attachment from the view model's scope. A local file is posted at once; otherwise
 * Glide downloads the image at original size, and the resulting file, or null, is posted.
 */
package app.photo.details

import com.bumptech.glide.request.target.Target
import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.io.File
import kotlinx.coroutines.launch

fun PhotoDetailsViewModel.share(attachment: Attachment) {
    launch {
        if (attachment.localUri != null) {
            // An unknown type is posted blank, so the observer guesses it from the path.
            shareState.postValue(ShareState.Share(File(attachment.localUri), attachment.originalMimeType ?: ""))
        } else {
            val downloadUrl = attachment.downloadUrl ?: ""
            val request = imageLoader.glide.downloadOnly()
                .load(imageLoader.imageUrlFormatter.formatUrl(downloadUrl))
            // Blocks until Glide has downloaded the file
            val fileFuture = request.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            val file = fileFuture.get()
            if (file != null) {
                shareState.postValue(ShareState.Share(file, attachment.originalMimeType ?: "application/octet-stream"))
            } else {
                shareState.postValue(null)
            }
        }
    }
}
