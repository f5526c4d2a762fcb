/*
 * Maps file transfer states onto the attachment view's four controls: the download button, the
 * view button, the failure icon and the progress bar. Each emitted value is cast to TransferState,
 * logged, and matched in order. Every branch sets all four visibilities, so no control keeps a
 * stale state from an earlier emission. Queued and Progress show the bar, Completed and Idle offer
 * viewing, Failed shows the failure icon, and any other state offers downloading.
 */
package app.chat.attachments

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.sync.FileTransferManager.TransferState
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.zalando.engage.android.R
import timber.log.Timber

class AttachmentDownloadObserver<T>(val attachmentDocs: AttachmentDocs) : Observer<T> {
	override fun onChanged(progress: T) {
		// The cast throws ClassCastException for anything that is not a TransferState, and it
		// smart-casts progress for the branches below.
		progress as TransferState
		Timber.d(progress.toString())
		when {
			progress == TransferState.Queued -> attachmentDocs.apply {
				findViewById<ImageView>(R.id.downloadAttachmentButton).visibility = View.INVISIBLE
				findViewById<ImageView>(R.id.viewAttachmentButton).visibility = View.INVISIBLE
				findViewById<ImageView>(R.id.attachmentDownloadFailed).visibility = View.INVISIBLE
				findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
				// Queued resets the bar to 0 so that a previous transfer's value is not shown.
				findViewById<ProgressBar>(R.id.progressBar).progress = 0
			}
			progress is TransferState.Progress -> attachmentDocs.apply {
				findViewById<ImageView>(R.id.downloadAttachmentButton).visibility = View.INVISIBLE
				findViewById<ImageView>(R.id.viewAttachmentButton).visibility = View.INVISIBLE
				findViewById<ImageView>(R.id.attachmentDownloadFailed).visibility = View.INVISIBLE
				findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
				// The bar takes its value straight from the state, so a Progress of 40 sets
				// progress to 40.
				findViewById<ProgressBar>(R.id.progressBar).progress = progress.progress
				Timber.d("Progress: ${progress.progress}")
			}
			progress == TransferState.Completed -> attachmentDocs.apply {
				findViewById<ImageView>(R.id.downloadAttachmentButton).visibility = View.INVISIBLE
				// While clickDisabled is true the view button stays hidden, so no control is
				// visible once the transfer is done.
				findViewById<ImageView>(R.id.viewAttachmentButton).visibility = if (clickDisabled) View.INVISIBLE else View.VISIBLE
				findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
				findViewById<ImageView>(R.id.attachmentDownloadFailed).visibility = View.INVISIBLE
			}
			progress == TransferState.Idle -> attachmentDocs.apply {
				findViewById<ImageView>(R.id.downloadAttachmentButton).visibility = View.INVISIBLE
				findViewById<ImageView>(R.id.viewAttachmentButton).visibility = if (clickDisabled) View.INVISIBLE else View.VISIBLE
				findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
				findViewById<ImageView>(R.id.attachmentDownloadFailed).visibility = View.INVISIBLE
			}
			progress == TransferState.Failed -> attachmentDocs.apply {
				// Failure is shown only by the failure icon, and that icon is also hidden while
				// clickDisabled is true.
				findViewById<ImageView>(R.id.attachmentDownloadFailed).visibility = if (clickDisabled) View.INVISIBLE else View.VISIBLE
				findViewById<ImageView>(R.id.downloadAttachmentButton).visibility = View.INVISIBLE
				findViewById<ImageView>(R.id.viewAttachmentButton).visibility = View.INVISIBLE
				findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
			}
			else -> attachmentDocs.apply {
				// Any state not matched above lands here and offers the download button unless
				// clicks are disabled.
				findViewById<ImageView>(R.id.downloadAttachmentButton).visibility = if (clickDisabled) View.INVISIBLE else View.VISIBLE
				findViewById<ImageView>(R.id.viewAttachmentButton).visibility = View.INVISIBLE
				findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
				findViewById<ImageView>(R.id.attachmentDownloadFailed).visibility = View.INVISIBLE
			}
		}
	}
}
