package app.channel.ui

import app.feed.model.FileUpload

/** Called when a picked file is removed from the upload strip. */
interface UploadDismissListener {
    fun onDismiss(upload: FileUpload)
}
