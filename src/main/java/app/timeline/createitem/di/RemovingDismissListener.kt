package app.timeline.createitem.di

import app.channel.ui.CommentsView
import app.channel.ui.UploadDismissListener
import app.feed.model.FileUpload

/** Dismissing an upload in the upload strip removes it from the post being written in [view]. */
internal class RemovingDismissListener(private val view: CommentsView) : UploadDismissListener {
    override fun onDismiss(upload: FileUpload) = view.removeAttachment(upload)
}
