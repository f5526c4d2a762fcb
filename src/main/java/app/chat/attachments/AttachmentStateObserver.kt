/*
 * Watches the transfer states of one attachment. On Completed or Idle it asks the file sharing
 * manager to observe the download with an open action, and listens once to the result through an
 * observer that ignores it.
 */
package app.chat.attachments

import androidx.lifecycle.Observer
import app.channel.contact.AttachmentOpenAction
import app.messenger.util.observeOnce
import app.sync.FileTransferManager.TransferState
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentDocs

class AttachmentStateObserver(private val docs: AttachmentDocs,
                              private val attachment: Attachment
) :
    Observer<TransferState> {
    override fun onChanged(it: TransferState?) {
        // Failed and in-progress states do nothing here. Idle also triggers, so an attachment with
        // no active transfer still goes through observeDownload.
        if (it == TransferState.Completed || it == TransferState.Idle) {
            val result = docs.fileSharingManager.observeDownload(attachment, AttachmentOpenAction(docs.fileSharingManager, attachment))
            result.observeOnce(VoidObserver)
        }
    }
}
