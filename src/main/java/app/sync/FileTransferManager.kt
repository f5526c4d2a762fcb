/*
 * Tracks attachment file transfers: it starts downloads through Fetch, follows their progress and
 * the progress of uploads, and keeps a transfer service bound while downloads run. download()
 * either enqueues a Fetch request for a local attachment, whose enqueued request is stored through
 * the repository, or fetches and stores the webViewLink of an external file.
 * observeTransferState() merges four LiveData sources: the stored download id looked up in Fetch,
 * the stored upload id mapped through FileUploader, live Fetch events matched by request url, and
 * running upload progress. The last source to emit sets the state. Fetch events on the shared
 * instance also drive binding and unbinding of FileTransferService through isServiceBound.
 */
package app.sync

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.data.Attachment
import app.db.migrations.SessionPreferences
import com.quaranix.messenger.android.io.storage.dao.GenericAttachmentDao
import app.feed.model.AttachmentDownload
import app.contact.sync.FileUploadRepository
import app.channel.contact.DownloadResult
import io.reactivex.BackpressureStrategy
import timber.log.Timber
import com.quaranix.messenger.android.io.network.FileTransferService
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves as its own ServiceConnection, so bindService and unbindService pass this same object, and
 * as its own CoroutineScope for repository writes and API calls.
 */
class FileTransferManager
(
    val fetch: Fetch,
    val fileUploader: FileUploader,
    val sharedPrefsStorage: SessionPreferences,
    val attachmentDaoWrapper: FileUploadRepository,
    val genericAttachmentDao: GenericAttachmentDao,
    val app: Application,
    val apiDispatcher: CoroutineContext,
    val apiInterface: CoyoApiInterface,
    val mimeTypeGuesser: MimeTypeGuesser
) :
    ServiceConnection,
    CoroutineScope {

    // Each read joins apiDispatcher with a new Job, so coroutines started by separate launch calls
    // here share no parent Job, and clear() or reset() cancels none of them.
    override val coroutineContext: CoroutineContext
        get() = apiDispatcher + Job()

    // Added once in init, so it hears every download of this Fetch instance; any sign of activity
    // binds the service, and any terminal event may unbind it.
    private val downloadListener = object : FetchListener {
        override fun onAdded(download: Download) {
            bindFileTransferService()
        }

        override fun onWaitingNetwork(download: Download) {
            bindFileTransferService()
        }

        override fun onPaused(download: Download) {
            bindFileTransferService()
        }

        override fun onResumed(download: Download) {
            bindFileTransferService()
        }

        override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
            bindFileTransferService()
        }

        override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
            bindFileTransferService()
        }

        override fun onProgress(download: Download, eta: Long, downloadedBytesPerSecond: Long) {
            Timber.d("onProgress, downloaded: ${download.downloaded}")
            bindFileTransferService()
        }

        override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
            bindFileTransferService()
        }

        override fun onError(download: Download, error: Error, throwable: Throwable?) {
            stopFileTransferServiceIfNoDownloads()
        }

        override fun onCompleted(download: Download) {
            stopFileTransferServiceIfNoDownloads()
        }

        override fun onCancelled(download: Download) {
            stopFileTransferServiceIfNoDownloads()
        }

        override fun onRemoved(download: Download) {
            stopFileTransferServiceIfNoDownloads()
        }

        override fun onDeleted(download: Download) {
            stopFileTransferServiceIfNoDownloads()
        }

        // Unbinds the service after a short delay if Fetch reports no active downloads.
        private fun stopFileTransferServiceIfNoDownloads() = launch {
            // Waits before checking, so a download that starts right after another ends finds the
            // service still bound instead of unbinding and rebinding.
            delay(1_000)
            // Fetch reports the answer through the callback, so the unbind decision comes from
            // Fetch and not from the event that triggered the check.
            fetch.hasActiveDownloads(true, object : Func<Boolean> {
                override fun call(hasActiveDownloads: Boolean) {
                    if (!hasActiveDownloads) {
                        unbindFileTransferService()
                    }
                }
            })
        }
    }

    init {
        // Registered for the lifetime of this object; no code here removes it.
        fetch.addListener(downloadListener)
    }

    // Only bindFileTransferService sets it true, so repeated progress events cost one bindService
    // call while bound.
    private var isServiceBound: Boolean = false

    private fun bindFileTransferService() {
        if (!isServiceBound) {
            // BIND_AUTO_CREATE creates the service and keeps it alive while bound; if bindService
            // returns false, the flag stays false and the next Fetch event tries again.
            isServiceBound = app.bindService(
                Intent(app, FileTransferService::class.java),
                this,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    internal fun unbindFileTransferService() {
        try {
            // Unbinding a connection that is not bound throws; that is logged and swallowed, and
            // finally clears the flag in every case.
            app.unbindService(this)
        } catch (e: Throwable) {
            Timber.w(e)
        } finally {
            isServiceBound = false
        }
    }

    /** Stops and forgets every download, e.g. when another user's data is wiped. */
    fun clear() {
        fetch.clear()
    }

    /** Drops all transfers and the bound transfer service. */
    fun reset() {
        clear()
        // Clears Fetch first, then unbinds at once instead of waiting for the delayed check the
        // listener would run.
        unbindFileTransferService()
    }

    // The binder is never used; binding only keeps the service running.
    override fun onServiceDisconnected(name: ComponentName?) = Unit
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) = Unit

    fun cancelDownload(attachment: Attachment): LiveData<Unit> {
        return observeDownloadProgress(attachment).map {
            // The repository emits a placeholder id equal to the EMPTY download id when it has
            // none; only other ids reach fetch.cancel. Nothing is cancelled until the returned
            // LiveData is observed, and each new id emitted while observed is cancelled too.
            if (it != AttachmentDownload.EMPTY.downloadId.toInt()) {
                fetch.cancel(it)
            }
        }
    }

    // states lists the Fetch statuses a state stands for; states with an empty set come from the
    // upload side or from no download at all, never from from().
    sealed class TransferState(val states: Set<Status>) {

        class Progress(val progress: Int) :
            TransferState(downloadingStates)

        class Uploading(val progress: Int) :
            TransferState(emptySet())

        object Completed :
            TransferState(setOf(Status.COMPLETED))

        object Failed :
            TransferState(setOf(Status.FAILED))

        object Idle :
            TransferState(emptySet())

        object UploadStarted :
            TransferState(emptySet())

        // Every status not covered by the other states.
        object Unknown :
            TransferState(unknownTransferStatuses())

        /**
         * NONE and ADDED count as queued, so a request Fetch has only just taken in already shows
         * as Queued.
         */
        object Queued :
            TransferState(setOf(Status.QUEUED, Status.ADDED, Status.NONE))

        companion object {
            val downloadingStates = setOf(Status.DOWNLOADING)
            /**
             * Checks run in order Completed, downloading, Failed, Queued; any other status, such
             * as paused or cancelled, yields Unknown.
             */
            fun from(download: Download) = when {
                download.status in Completed.states -> Completed
                download.status in downloadingStates -> {
                    val downloaded =
                        if (download.progress < 0) 0 else download.progress
                    Progress(downloaded)
                }
                download.status in Failed.states -> Failed
                download.status in Queued.states -> Queued
                else -> Unknown
            }
        }
    }

    fun download(attachment: Attachment): LiveData<TransferState> {
        if (attachment == Attachment.EMPTY) {
            // An empty attachment gets a fixed Idle value and starts nothing.
            return object : LiveData<TransferState>(TransferState.Idle) {}
        }

        when {
            attachment.isLocal -> {
                val destination = buildLocalFilePath(attachment)
                // Builds the url from the host stored in preferences; observeTransferState matches
                // Fetch events by this same url, so both must be built by buildDownloadUrl.
                val request = Request(buildDownloadUrl(attachment), destination).apply {
                    priority = Priority.HIGH
                    networkType = NetworkType.ALL
                }
                // Merges the enqueue trigger with observeTransferState, so callers see the whole
                // path: Queued, then Progress, then Completed or Failed.
                val liveData = MediatorLiveData<TransferState>()

                val onEnqueued = object : Func<Request> {
                    override fun call(enqueuedRequest: Request) {
                        launch {
                            // Stores the request Fetch accepted for this attachment; that row
                            // later feeds observeDownloadProgress, which is how cancelDownload and
                            // the download id lookup find it.
                            attachmentDaoWrapper.insertDownload(attachment.id, enqueuedRequest)
                        }
                    }
                }
                val onError = object : Func<Error> {
                    override fun call(error: Error) {
                        // postValue, since Fetch may call back off the main thread; only enqueue
                        // failures arrive here, later download errors arrive through
                        // fetchTransferState.
                        liveData.postValue(TransferState.Failed)
                    }
                }

                // Enqueues the request as soon as the result is observed.
                val enqueueOnActive = object : LiveData<TransferState>() {
                    override fun onActive() {
                        // Runs each time this source gains its first observer after having none,
                        // so observing again enqueues the request again. It never sets a value, so
                        // its addSource callback below never runs.
                        fetch.enqueue(request, onEnqueued, onError)
                    }
                }

                liveData.addSource(enqueueOnActive) {
                    liveData.value = it
                }
                liveData.addSource(observeTransferState(attachment)) {
                    liveData.value = it
                }
                return liveData

            }
            // An external attachment without a file id has nothing to fetch, so its state is
            // Unknown from the start.
            attachment.fileId == null -> {
                return object : LiveData<TransferState>(TransferState.Unknown) {}
            }
            else -> {
                // Starts at Progress(0) so the caller shows activity while the metadata request
                // runs.
                val liveData = MutableLiveData<TransferState>()
                liveData.value =
                    TransferState.Progress(0)

                launch {
                    try {
                        val webViewLink = apiInterface.getExternalFileMetadata(attachment.fileId)
                            .body()?.webViewLink
                        // Both a body without webViewLink and a null body end as Failed, with
                        // nothing stored.
                        if (webViewLink == null) {
                            liveData.postValue(TransferState.Failed)
                            return@launch
                        }
                        // Writes the link to both attachment tables; Completed is posted only
                        // after both updates succeed, and any exception in the request or either
                        // update yields Failed.
                        attachmentDaoWrapper.attachmentDao.updateWebViewLink(
                            attachment.id,
                            webViewLink
                        )
                        genericAttachmentDao.updateWebViewLink(
                            attachment.id,
                            webViewLink
                        )
                        liveData.postValue(TransferState.Completed)
                    } catch (e: Exception) {
                        liveData.postValue(TransferState.Failed)
                    }

                }
                return liveData
            }
        }
    }

    // Reads the host on each call, so urls built before and after a host change differ, and Fetch
    // events for the old url no longer match.
    private fun buildDownloadUrl(attachment: Attachment) =
        "https://${sharedPrefsStorage.getHost()}${attachment.downloadUrl}"

    private fun observeDownloadProgress(attachment: Attachment): LiveData<Int> {
        // Despite its name this emits the download id stored for the attachment; LATEST keeps only
        // the newest id when the observer lags.
        return LiveDataReactiveStreams.fromPublisher(
            attachmentDaoWrapper.downloadId(attachment.id)
                .map { it.toInt() }
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    // Example: name "report.pdf" and serverId "abc123" give "report-abc123.pdf" under
    // cacheDir/attachments; name "notes" gives "notes-abc123.bin", whose "bin" extension then gets
    // the extension guessed from originalMimeType appended.
    internal fun buildLocalFilePath(attachment: Attachment): String {
        val filename = attachment.name
        // Without a name the server id alone is used, so the file has no extension and no guessed
        // extension is added. Names longer than 30 characters keep their last 30, which keeps the
        // server id and extension.
        val localFileName: String? = if (filename == null) {
            attachment.serverId
        } else {
            // With no dot, the prefix is the whole name and the suffix defaults to "bin".
            val prefix = filename.substringBeforeLast(".", filename)
            val suffix = filename.substringAfterLast(".", "bin")
            "$prefix-${attachment.serverId}.$suffix"
        }
            ?.let { if (it.length > 30) it.substring(it.length - 30) else it }
            ?.let { toSingleFileName(it) }

        val baseDirPath =
            app.cacheDir.path + File.separator + "attachments"
        // A null file name also counts as "bin", so it too gets a guessed extension.
        val fileExtension = localFileName?.substringAfterLast('.', "") ?: "bin"

        return if (fileExtension == "bin") {
            "$baseDirPath${File.separator}$localFileName.${mimeTypeGuesser.guessExtension(
                attachment.originalMimeType
            )}"
        } else {
            "$baseDirPath${File.separator}$localFileName"
        }
    }

    private fun toSingleFileName(name: String): String {
        // Replaces both the platform separator and '/', so a name can never reach a subdirectory
        // or leave attachments.
        val withoutSeparators = name.replace(File.separatorChar, '_').replace('/', '_')
        // "." and ".." would name the directory itself or its parent, so they become "_" and "__".
        return if (withoutSeparators == "." || withoutSeparators == "..") {
            withoutSeparators.replace('.', '_')
        } else {
            withoutSeparators
        }
    }

    internal fun observeTransferState(attachment: Attachment): LiveData<TransferState> {
        if (attachment == Attachment.EMPTY) {
            // An empty attachment reports Unknown here, while download() reports Idle for it.
            val getSomeLiveDataOfTransferStateIdle = MutableLiveData<TransferState>()
            getSomeLiveDataOfTransferStateIdle.value = TransferState.Unknown
            return getSomeLiveDataOfTransferStateIdle
        }
        // True if the attachment already has a local uri or a webViewLink; then a missing download
        // or upload reads as Idle instead of Unknown.
        val mightHaveDownloadState =
            (attachment.localUri.isNullOrBlank() && attachment.webViewLink.isNullOrBlank()).not()
        // The stored download id is switched through DownloadLookupMapper to a LiveData of the
        // Download; when it is null, the state falls back to the case chosen by
        // mightHaveDownloadState.
        val downloadTransferState =
            Transformations.switchMap(observeDownloadProgress(attachment), DownloadLookupMapper<Int, LiveData<Download?>>(this))
                .map {
                    when {
                        it != null -> TransferState.from(
                            it
                        )
                        mightHaveDownloadState -> TransferState.Idle
                        else -> TransferState.Unknown
                    }
                }

        // Any upload progress value, even zero, means an upload exists and yields UploadStarted.
        val uploadTransferState = observeUploadId(attachment)
            .switchMap { fileUploader.uploadProgress(it) }
            .map {
                when {
                    it != null -> TransferState.UploadStarted
                    mightHaveDownloadState -> TransferState.Idle
                    else -> TransferState.Unknown
                }
            }

        // Follows Fetch events for the download whose request url belongs to this attachment.
        val fetchTransferState = object : LiveData<TransferState>() {
            private val listener = object : FetchListener {
                fun updateState(download: Download) {
                    // Fetch reports every download to every listener, so events are kept only when
                    // their url equals the one this attachment would use.
                    if (download.request.url == buildDownloadUrl(attachment)) {
                        postValue(TransferState.from(download))
                    }
                }

                override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
                    updateState(download)
                }

                override fun onProgress(download: Download, eta: Long, downloadedBytesPerSecond: Long) {
                    Timber.d("onProgress: ${download.downloaded}")
                    updateState(download)
                }

                override fun onError(download: Download, error: Error, throwable: Throwable?) {
                    updateState(download)
                }

                override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
                    updateState(download)
                }

                override fun onRemoved(download: Download) {
                    updateState(download)
                }

                override fun onWaitingNetwork(download: Download) {
                    updateState(download)
                }

                override fun onDeleted(download: Download) {
                    updateState(download)
                }

                override fun onPaused(download: Download) {
                    updateState(download)
                }

                override fun onCancelled(download: Download) {
                    updateState(download)
                }

                override fun onResumed(download: Download) {
                    updateState(download)
                }

                override fun onAdded(download: Download) {
                    updateState(download)
                }

                override fun onCompleted(download: Download) {
                    updateState(download)
                }

                override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
                    updateState(download)
                }
            }

            // Listens to Fetch only while observed; events that arrive while it is inactive are
            // lost, and the stored download id then supplies the state.
            override fun onActive() {
                fetch.addListener(listener)
            }

            override fun onInactive() {
                fetch.removeListener(listener)
            }
        }

        // A null progress value is shown as Uploading(0) in the merge below.
        val uploadingProgress = observeUploadId(attachment)
            .switchMap { uploadId -> fileUploader.runningUploadProgress(uploadId) }

        val liveData = MediatorLiveData<TransferState>()
        // Only the first upload state counts; the source is removed after it, so later upload
        // changes arrive only through uploadingProgress.
        liveData.addSource(uploadTransferState) {
            liveData.value = it
            liveData.removeSource(uploadTransferState)
        }
        // Both download sources stay attached; whichever emits last sets the state, for example a
        // fresh Fetch Progress event after a stored Idle.
        liveData.addSource(downloadTransferState) {
            liveData.value = it
        }
        liveData.addSource(fetchTransferState) {
            liveData.value = it
        }
        liveData.addSource(uploadingProgress) {
            liveData.value = TransferState.Uploading(it?.toInt() ?: 0)
        }
        return liveData
    }

    /**
     * Saves the attachment into the app's storage: starts (or joins) its download when the result
     * is observed. SUCCESS once the file is there (Completed, or Idle as for a file already
     * stored), NOT_DOWNLOADED while it is not.
     */
    fun saveAttachment(attachment: Attachment): LiveData<DownloadResult> =
        download(attachment).map {
            when (it) {
                // Idle counts as saved because, with a local uri or webViewLink, a missing
                // download means the file is already in place.
                TransferState.Completed, TransferState.Idle -> DownloadResult.SUCCESS
                else -> DownloadResult.NOT_DOWNLOADED
            }
        }

    /**
     * Stops the running upload of the attachment (the Cancel upload option of an own message).
     * Like [cancelDownload], nothing happens until the result is observed; nothing either while no
     * upload of the attachment runs.
     */
    fun cancelUpload(attachment: Attachment): LiveData<Unit> =
        observeUploadId(attachment).map { uploadId ->
            fileUploader.uploadJobs[uploadId]?.let { fileUploader.cancelUpload(it.upload) } ?: Unit
        }

    fun observeTransferState_useMe(attachment: Attachment) =
        observeTransferState(attachment)

    // Emits the id of the stored upload for the attachment; the fileUploader maps are keyed by
    // this id.
    private fun observeUploadId(attachment: Attachment): LiveData<String> {
        return LiveDataReactiveStreams.fromPublisher(
            attachmentDaoWrapper.observeUpload(attachment.id)
                .map { it.id }
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }
}

/** Every status not covered by the other transfer states. */
private fun unknownTransferStatuses(): Set<Status> =
    Status.values().toSet() - FileTransferManager.TransferState.downloadingStates -
        FileTransferManager.TransferState.Completed.states - FileTransferManager.TransferState.Failed.states -
        FileTransferManager.TransferState.Queued.states
