/*
 * Opens the shared file once share posts a Share state; null states are ignored.
 */
package app.photo.details

import androidx.lifecycle.Observer
import app.chat.attachments.exhaustive
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity

class PhotoShareObserver(private val activity: PhotoDetailActivity) : Observer<ShareState?> {

    override fun onChanged(currentState: ShareState?) {
        when(currentState) {
            null -> {}
            is ShareState.Share -> {
                val attachmentOpener = activity.attachmentOpener
                val type = currentState.type.takeUnless { it.isBlank() } ?: attachmentOpener.mimeTypeGuesser.guess(currentState.image.path).ifBlank { "image/*" }

                attachmentOpener.openFile(currentState.image, type)
            }
        }.exhaustive
    }
}
