package com.quaranix.messenger.android.feature.home.news

import android.net.Uri
import app.mobile.messenger.android.chat.AttachmentInputHost
import app.ui.InputBoxListener
import com.quaranix.messenger.android.views.InputBox

/** The box's attachment and camera buttons and the content a keyboard commits go to [field]. */
internal fun InputBox.setOnInputBoxListener(field: AttachmentInputHost) {
    onInputBoxListener = AttachmentInputBoxListener(field)
}

/** Hands the input box's events to the screen's attachment side. */
internal class AttachmentInputBoxListener(private val field: AttachmentInputHost) : InputBoxListener {
    override fun onAttachmentClicked() = field.openFilePicker()

    override fun onCameraClicked() = field.openCamera()

    /** The field has no emoji panel; the keyboard's own emoji input is used. */
    override fun onEmojiClicked() {
    }

    /** An image or GIF committed from the keyboard becomes an attachment. */
    override fun onContentCommitted(contentUri: Uri) = field.addAttachment(contentUri)
}
