package app.mobile.messenger.android.chat

import android.net.Uri
import app.feed.model.FileUpload

/**
 * The attachment side of a comment or message input: it picks files, images and camera shots,
 * takes attachments handed in as uris, reacts to taps on a pending upload and opens tapped links.
 */
interface AttachmentInputHost {
    fun onUploadClicked(upload: FileUpload)

    fun addAttachment(attachment: Uri)

    fun openCamera()

    fun openFilePicker()

    fun openImagePicker()

    fun openLink(url: String)
}
