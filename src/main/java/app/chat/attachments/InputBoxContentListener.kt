package app.chat.attachments

import android.os.Bundle
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.quaranix.messenger.android.views.InputBox
import timber.log.Timber

/**
 * Takes an image that the keyboard commits into the input box and hands its URI to the box's
 * listener. Returning false tells the keyboard the content was not accepted.
 */
class InputBoxContentListener(private val inputBox: InputBox) : InputConnectionCompat.OnCommitContentListener {
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val listener = inputBox.onInputBoxListener ?: return false
        return try {
            // Read permission on the URI must be granted before the listener reads it.
            inputContentInfo.requestPermission()
            listener.onContentCommitted(inputContentInfo.contentUri)
            true
        } catch (e: Throwable) {
            Timber.w(e)
            false
        }
    }
}
