package app.channel.contact

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.sync.FileTransferManager
import app.sync.MimeTypeGuesser
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R
import java.io.File

/**
 * Checks local cache for files before attempting to download them.
 *
 * @param activity Android context
 * @param errorHandler Handles any errors
 * @param fileTransferManager Downloads and uploads files
 * @param mimeTypeGuesser Guesses missing MIME types
 */
class AttachmentOpener(
    private val activity: Context,
    private val errorHandler: ErrorStateHandler,
    private val fileTransferManager: FileTransferManager,
    internal val mimeTypeGuesser: MimeTypeGuesser
) {

    /**
     * FileProvider.getUriForFile throws unless this authority, and the file's directory, are
     * configured for the app's FileProvider.
     */
    /** The context the files are opened and shared from. */
    internal val context: Context
        get() = activity

    internal val fileProviderAuthority = "${activity.applicationContext.packageName}.fileprovider"

    internal fun resolveLocalPath(attachment: Attachment): String? =
        attachment.localUri?.takeIf { it.isNotBlank() }
            ?: fileTransferManager.buildLocalFilePath(attachment)

    /**
     * Observes the download state for a given attachment into LiveData.
     *
     * @param attachment The attachment to download
     * @param onSuccess Function invoked with the attachment once the download completes
     * @return Live data with the download state
     */
    fun observeDownload(attachment: Attachment, onSuccess: (Attachment) -> Unit): LiveData<DownloadResult> =
        if (attachment == Attachment.NONE) {
            // NONE never starts a transfer and reports NOT_DOWNLOADED at once.
            MutableLiveData<DownloadResult>().apply { value = DownloadResult.NOT_DOWNLOADED }
        } else {
            Transformations.map(fileTransferManager.download(attachment)) {
                when (it) {
                    // Idle counts as success just like Completed, and onSuccess runs on every such
                    // emission, so it may run more than once.
                    FileTransferManager.TransferState.Completed,
                    FileTransferManager.TransferState.Idle -> {
                        onSuccess.invoke(attachment)
                        DownloadResult.SUCCESS
                    }
                    else -> DownloadResult.NOT_DOWNLOADED
                }
            }
        }

    /**
     * Hands the attachment to [onSuccess] once its file is on the device: at once when the file is
     * stored already, else when its download completes. The result gives one value, the outcome:
     * SUCCESS, or NOT_DOWNLOADED when the download fails.
     */
    fun download(attachment: Attachment, onSuccess: (Attachment) -> Unit): LiveData<DownloadResult> {
        if (resolveLocalPath(attachment)?.let { File(it).isFile } == true) {
            onSuccess.invoke(attachment)
            return MutableLiveData(DownloadResult.SUCCESS)
        }
        val result = MediatorLiveData<DownloadResult>()
        val transfer = fileTransferManager.download(attachment)
        result.addSource(transfer) {
            // Queued, progress and the states before the download starts are passed over.
            if (it == FileTransferManager.TransferState.Completed || it == FileTransferManager.TransferState.Failed) {
                result.removeSource(transfer)
                if (it == FileTransferManager.TransferState.Completed) onSuccess.invoke(attachment)
                result.value = if (it == FileTransferManager.TransferState.Completed) DownloadResult.SUCCESS else DownloadResult.NOT_DOWNLOADED
            }
        }
        return result
    }

    fun shareFile(type: String, uri: Uri) {
        Intent().apply {
            action = Intent.ACTION_SEND
            this.type = type
            putExtra(Intent.EXTRA_STREAM, uri)
            // NEW_TASK is needed because activity may be a non-Activity Context. The read grant
            // lets the receiving app open the URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            val intent = Intent.createChooser(it, activity.getString(R.string.shared_share_with))
            // The chooser is the intent actually started, so it needs NEW_TASK as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    /**
     * Opens a downloaded attachment from its local file. The type is the stored MIME type, else
     * guessed from name. Nothing happens without a local path.
     */
    fun openFile(context: Context, name: String, attachment: Attachment) {
        val path = resolveLocalPath(attachment) ?: return
        openFile(File(path), attachment.originalMimeType ?: mimeTypeGuesser.guess(name).ifBlank { "*/*" })
    }

    /**
     * Tries to open the file via file provider, falls back to sharing if unable.
     */
    fun openFile(file: File, type: String) {
        try {
            val uri = FileProvider.getUriForFile(
                activity, fileProviderAuthority, file)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                this.type = type
                // Setting the type above clears the data URI, so both are set together here.
                setDataAndType(uri, type)
                // With NO_HISTORY, the viewer does not stay in the back stack once the user leaves
                // it.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_NO_HISTORY
                )
            }
            // When no app handles this MIME type, the share chooser is shown instead.
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Fallback to sharing
                shareFile(type, uri)
            }
        } catch (e: Exception) {
            // This catches getUriForFile failures, such as a file outside the configured provider
            // paths, and errors from the share fallback.
            errorHandler.handleError(e)
        }
    }
}
