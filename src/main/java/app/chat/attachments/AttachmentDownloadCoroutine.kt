/*
 * Saves the attachment record on the IO dispatcher, then starts its transfer. Each transfer state
 * is copied into the shared fileStatus until the transfer reaches Completed or Failed.
 */
package app.chat.attachments

import app.sync.FileTransferManager.TransferState
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentDocs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadAttachment(docs: AttachmentDocs, attachment: Attachment) {
    withContext(Dispatchers.IO) {
        docs.attachmentDao.insert(attachment)
    }
    val download = docs.fileTransferManager.download(attachment)
    docs.fileStatus.addSource(download) {
        docs.fileStatus.value = it
        // Removing the source on a terminal state stops this download from updating fileStatus.
        // Idle and other states keep it attached.
        if (it == TransferState.Completed || it == TransferState.Failed) {
            docs.fileStatus.removeSource(download)
        }
    }
}
