package app.sync

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.contact.sync.FileUploadRepository
import app.feed.model.FileUpload
import app.network.interactors.MediaPartFactory
import app.persistence.dao.ContactTableDao
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.network.FileTransferService
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.net.URLEncoder
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import okhttp3.MultipartBody
import timber.log.Timber

/**
 * Runs uploads as coroutines in its own scope and keeps FileTransferService bound for as long as
 * any upload is tracked.
 */
class FileUploader (
    private val dispatcher: CoroutineContext,
    private val dbScheduler: Scheduler,
    private val context: Context,
    internal val uploadsInteractor: MediaPartFactory,
    internal val attachmentDao: FileUploadRepository,
    internal val errorHandler: ErrorStateHandler,
    private val mimeTypeGuesser: MimeTypeGuesser,
    internal val storageHandler: FileStorage,
    internal val contactDao: ContactTableDao)
    : CoroutineScope, ServiceConnection {

    /**
     * A [SendChannel] where [FileUpload] can be pushed to be uploaded.
     */
    internal var uploadChannel: SendChannel<FileUpload>? = null

    /**
     * The disposable to the channel.
     */
    private var channelDisposable: Disposable? = null

    private lateinit var job: Job

    private var bound = false

    /**
     * Coroutines take the current job, so cancelling it in reset() stops every running upload at
     * once.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    // Running upload jobs, keyed by upload id
    val uploadJobs = Collections.synchronizedMap(LinkedHashMap<String, UploadJob>())
    val uploadJobsLiveData = MutableLiveData<Map<String, UploadJob>>()

    /**
     * [getUploadProgress] that follows the job list: null while no job for [uploadId] runs, then
     * the progress of its job (0 while its file is still being read, before the transfer starts).
     */
    fun uploadProgress(uploadId: String): LiveData<Float?> =
        Transformations.switchMap(uploadJobsLiveData) { jobProgress(uploadId) ?: MutableLiveData<Float?>(null) }

    /** [uploadProgress] while a job for [uploadId] runs; no value at all while none does. */
    fun runningUploadProgress(uploadId: String): LiveData<Float?> =
        Transformations.switchMap(uploadJobsLiveData) { jobProgress(uploadId) ?: MutableLiveData<Float?>() }

    private fun jobProgress(uploadId: String): LiveData<Float?>? {
        if (!uploadJobs.containsKey(uploadId)) return null
        val progress = getUploadProgress(uploadId) ?: return MutableLiveData<Float?>(0f)
        return Transformations.map(progress) { value -> value }
    }

    init {
        // A SupervisorJob keeps one failed upload from cancelling the other uploads.
        job = SupervisorJob()
        // The LiveData holds the same map instance. Observers only see later changes when value is
        // set again, which must happen on the main thread.
        uploadJobsLiveData.value = uploadJobs

        // Keeps the FileTransferService bound while uploads are running
        uploadJobsLiveData.observeForever { jobs ->
            when {
                // The flag is cleared even if unbindService throws, so the next non-empty map
                // binds again.
                jobs?.isEmpty() == true && bound -> try {
                    context.unbindService(this@FileUploader)
                } catch (t: Throwable) {
                    Timber.e(t)
                } finally {
                    bound = false
                }
                jobs?.isEmpty() == false && !bound -> {
                    // bound stays false if bindService fails, so the next non-empty update tries
                    // again.
                    bound = context.bindService(Intent(context, FileTransferService::class.java), this@FileUploader, Context.BIND_AUTO_CREATE)
                }
            }
        }
    }

    /**
     * This locks the same monitor as AvatarUploadOnSubscribe, so check and insert are atomic and
     * one id never gets two jobs.
     */
    fun startUpload(upload: FileUpload) = synchronized(this@FileUploader) {
        if (!uploadJobs.containsKey(upload.id)) {
            // The job starts lazily, so it is in the map before any upload work runs.
            val job = async(start = CoroutineStart.LAZY) {
                try {
                    val originalFile = storageHandler.getOriginalFile(upload)
                    val described = storageHandler.describe(upload)
                    val body = originalFile.toProgressRequestBody(resolveMimeType(described))
                    // Kept with the job, so cancelUpload can stop the running transfer.
                    uploadJobs[upload.id]?.progressBody = body
                    uploadJobsLiveData.postValue(uploadJobs)
                    this@FileUploader.upload(body, described.filename ?: originalFile.name, described)
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    attachmentDao.updateUploadState(upload, UploadState.ERROR)
                    errorHandler.handle(t)
                } finally {
                    // A finished or failed upload leaves the map; an empty map unbinds the service.
                    uploadJobs.remove(upload.id)
                    uploadJobsLiveData.postValue(uploadJobs)
                }
            }
            val uploadJob = UploadJob(upload, job)
            uploadJobs[upload.id] = uploadJob
            uploadJobsLiveData.postValue(uploadJobs)
            uploadJob.job.start()
        }
    }

    fun cancelUpload(upload: FileUpload) {
        uploadJobs[upload.id]?.let { uploadJob ->
            uploadJob.progressBody?.run {
                cancelled.set(true)
            } ?: run {
                uploadJob.job.cancel()
            }
        }
    }

    fun getUploadProgress(uploadId: String): LiveData<Float>? {
        return uploadJobs[uploadId]?.progressBody?.progress
    }

    /** Progress of the running upload of the local file [filePath], or null when none runs. */
    fun lookup(filePath: String): LiveData<Float>? =
        synchronized(uploadJobs) { uploadJobs.values.find { it.upload.localUri == filePath } }?.progressBody?.progress

    suspend fun upload(body: ProgressRequestBody, fileName: String, upload: FileUpload) {
        // The state becomes ERROR here only on an unsuccessful response. If the call throws,
        // startUpload sets it.
        attachmentDao.updateUploadState(upload, UploadState.UPLOADING)
        val response = uploadsInteractor.coyoApiInterface.uploadFile(MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("for", "86400")
            .addPart(MultipartBody.Part.createFormData("file", URLEncoder.encode(fileName, "UTF-8"), body))
            .build())
        Timber.d(response.toString())
        if (!response.isSuccessful) {
            attachmentDao.updateUploadState(upload, UploadState.ERROR)
            throw UnsuccessfulRequestException
        } else {
            // A successful response without a body leaves the upload unmarked.
            response.body()?.also { uploadResponse -> attachmentDao.markUploaded(upload, uploadResponse) }
        }
    }

    /**
     * A blank or generic octet-stream type falls back to a guess from the local URI.
     */
    internal fun resolveMimeType(upload: FileUpload) = upload.contentType.takeUnless { mimeType ->
        mimeType.isNullOrBlank() || mimeType == "application/octet-stream"
    } ?: mimeTypeGuesser.guessMimeType(upload.localUri)

    fun reset() {
        uploadChannel?.close()
        uploadChannel = null
        channelDisposable?.dispose()
        channelDisposable = null
        // A fresh job replaces the cancelled one so the scope can start uploads after a reset.
        job.cancel()
        job = SupervisorJob()
        uploadJobs.clear()
        // An empty map makes the observer unbind the service.
        // Posted, as sign-out resets from a background thread.
        uploadJobsLiveData.postValue(mapOf())
    }

    /**
     * Starts the upload queue unless it runs already: an actor uploads every file sent to
     * [uploadChannel], and the stored uploads that still wait for their upload (WAITING, QUEUED,
     * COPIED) are sent to it whenever the stored uploads change. [reset] stops both.
     */
    fun startProcessingUploadQueue() = synchronized(this@FileUploader) {
        if (uploadChannel == null) {
            uploadChannel = actor { startLoop(this) }
            channelDisposable = attachmentDao.fileUploadDao.observeAll()
                .map { uploads ->
                    uploads.filter {
                        it.uploadState in listOf(UploadState.WAITING, UploadState.QUEUED, UploadState.COPIED)
                    }
                }
                .subscribeOn(dbScheduler)
                .subscribe(UploadQueueConsumer<FileUpload>(this@FileUploader), errorHandler::handle)
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
