/*
 * Deletes the dismissed attachment's stored upload record, then cancels its upload, both on the IO
 * dispatcher rather than the caller's.
 */
package app.channel.ui

import app.feed.model.FileUpload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes dismissed attachments on IO Thread
 */
internal suspend fun ChannelViewModel.dismissAttachmentUpload(attachment: FileUpload) {
    withContext(Dispatchers.IO) {
        attachmentDaoWrapper.deleteUploadById(attachment.id)
        fileUploader.cancelUpload(attachment)
    }
}
