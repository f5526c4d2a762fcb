package app.ui

import android.net.Uri

/**
 * The screen that hosts an input box: it opens the pickers for the box's buttons and takes the
 * content a keyboard commits into it.
 */
interface InputBoxListener {
    fun onAttachmentClicked()

    fun onCameraClicked()

    fun onEmojiClicked()

    fun onContentCommitted(contentUri: Uri)
}
