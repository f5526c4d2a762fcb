/*
 * Displays a file attachment's name, a type-and-size line and one of several transfer controls.
 * Setting attachment fills in the texts, and setting fileTransferStatus switches which of the
 * view, download, failed and progress controls are visible. All child views come from the view
 * binding in init, before either setter can run. Each state touches only some views, so any view a
 * branch leaves alone keeps the visibility an earlier state gave it.
 */
package com.quaranix.messenger.android.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MessagingAttachmentInfoViewBinding
import app.sync.FileTransferManager
import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.util.Locale

/**
 * Shows the name, size and transfer state of a file attachment.
 */
@SuppressLint("WrongConstant")
class AttachmentInfoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var binding: MessagingAttachmentInfoViewBinding
    private var nameView: TextView
    private var fileInfoView: TextView
    private var viewAttachmentButton: View
    private var downloadAttachmentButton: View
    private var downloadFailedButton: View
    private var progressBar: ProgressBar
    var downloadControl: View

    /**
     * The setter updates the texts only when name is non-null; a null name leaves the previous
     * texts in place.
     */
    var attachment = Attachment.EMPTY
        set(value) {
            field = value

            value.name?.let { fileName ->
                nameView.text = fileName
                // A missing or empty extension falls back to BIN, so a dotless name shows BIN. For
                // example, report.pdf with length 2048 shows the formatted size, a space-padded
                // bullet, then PDF, while a zero or null length shows just PDF.
                fileInfoView.text = (value.name?.substringAfterLast('.', "")
                        ?.takeIf { it.isNotEmpty() }
                        ?: "bin")
                        .uppercase(Locale.US)
                        .let {
                            if ((value.length ?: 0L) > 0L) {
                                String.format(
                                    "%s  \u2022  %s",
                                    Formatter.formatFileSize(context, value.length
                                        ?: 0L), it)
                            }
                            else {
                                it
                            }
                        }
            }
        }

    /**
     * Starts as Unknown without running the setter, so until a state is assigned the visibility is
     * whatever the layout declares.
     */
    var fileTransferStatus: FileTransferManager.TransferState = FileTransferManager.TransferState.Unknown
        set(value) {
            // Progress and Queued hide every button and show the bar, Unknown shows only the
            // download button, Completed and Idle show the view button, and Failed shows the
            // failed button; the upload states touch only the bar and the info text.
            when(value) {
                is FileTransferManager.TransferState.Progress -> {
                    viewAttachmentButton.visibility = GONE
                    downloadAttachmentButton.visibility = GONE
                    downloadFailedButton.visibility = GONE
                    progressBar.visibility = VISIBLE
                    progressBar.progress = value.progress
                }
                is FileTransferManager.TransferState.Uploading -> {
                    // Upload progress updates only the bar, leaving button visibility as the
                    // previous state set it.
                    progressBar.visibility = VISIBLE
                    progressBar.progress = value.progress
                }
                FileTransferManager.TransferState.Completed -> {
                    progressBar.visibility = GONE
                    downloadAttachmentButton.visibility = GONE
                    viewAttachmentButton.visibility = VISIBLE
                    fileInfoView.visibility = VISIBLE
                }
                FileTransferManager.TransferState.Idle -> {
                    progressBar.visibility = GONE
                    viewAttachmentButton.visibility = VISIBLE
                    downloadAttachmentButton.visibility = GONE
                    fileInfoView.visibility = VISIBLE
                }
                FileTransferManager.TransferState.UploadStarted -> {
                    progressBar.visibility = GONE
                    fileInfoView.visibility = VISIBLE
                }
                FileTransferManager.TransferState.Failed -> {
                    fileInfoView.visibility = VISIBLE
                    progressBar.visibility = GONE
                    downloadFailedButton.visibility = VISIBLE
                    downloadAttachmentButton.visibility = GONE
                }
                FileTransferManager.TransferState.Queued -> {
                    viewAttachmentButton.visibility = GONE
                    downloadFailedButton.visibility = GONE
                    downloadAttachmentButton.visibility = GONE
                    // Queued shows the bar without setting a progress value, so the bar keeps
                    // whatever value a previous Progress state set.
                    progressBar.visibility = VISIBLE
                }
                FileTransferManager.TransferState.Unknown -> {
                    downloadAttachmentButton.visibility = VISIBLE
                    progressBar.visibility = GONE
                    viewAttachmentButton.visibility = GONE
                    downloadFailedButton.visibility = GONE
                    fileInfoView.visibility = VISIBLE
                }
            }

            field = value
        }

    init {
        // Inflates the layout and attaches it to this view; the non-null fields below must be
        // assigned here because the setters read them.
        binding = MessagingAttachmentInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

        nameView = binding.nameView
        fileInfoView = binding.fileInfoView
        viewAttachmentButton = binding.viewAttachmentButton
        downloadAttachmentButton = binding.downloadAttachmentButton
        downloadFailedButton = binding.downloadFailedButton
        progressBar = binding.downloadProgress
        downloadControl = binding.downloadControl
    }
}
