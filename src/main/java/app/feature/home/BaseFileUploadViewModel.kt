/*
 * Keeps an in-memory list of pending file uploads, stores each new upload through the repository
 * and exposes the database rows for the listed ids as attachments. Every change runs in a
 * coroutine on the db dispatcher under a supervisor job, which onCleared cancels and replaces.
 * toSendAttachments matches the list against stored rows to build message attachments. Removing or
 * clearing cancels uploads through the file uploader.
 */
package app.feature.home

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.base.TranslatedViewModel
import app.contact.sync.FileUploadRepository
import app.feed.model.FileUpload
import app.repository.TranslationsRepository
import app.sync.FileUploader
import app.util.UniqueIdGenerator
import app.util.extractFileName
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import java.net.URI
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class BaseFileUploadViewModel(
    private val uniqizer: UniqueIdGenerator,
    private val fileUploader: FileUploader,
    private val attachmentDaoWrapper: FileUploadRepository,
    private val dbDispatcher: CoroutineContext,
    translationsRepository: TranslationsRepository,
) : TranslatedViewModel(translationsRepository), CoroutineScope {
    private var supervisorJob = SupervisorJob()

    internal val uploads = MutableLiveData<ArrayList<FileUpload>>(arrayListOf())
    /**
     * Each new uploads value swaps in a fresh query for exactly the current ids, so an empty list
     * observes no rows.
     */
    val attachments = Transformations.switchMap(uploads) { uploads ->
        attachmentDaoWrapper.fileUploadDao.observeByIds(uploads.map { it.id })
    }

    override fun onCleared() {
        // The job is replaced after cancelling because coroutineContext reads this field on every
        // launch; without a new job, later launches would start already cancelled.
        supervisorJob.cancel()
        supervisorJob = SupervisorJob()
    }

    /**
     * Returns the current uploads that are present in [attachmentsFromDatabase]
     * as list of [SendMessageRequest.Attachment], built from the stored entries.
     */
    fun toSendAttachments(attachmentsFromDatabase: List<FileUpload>) = uploads.value?.takeIf {
        // An empty or missing list maps to null here and ends as an empty list through the elvis
        // below.
        it.isNotEmpty()
    }?.filter { uploadAttachment ->
        attachmentsFromDatabase.find {
            // Uploads with no stored row are dropped.
            uploadAttachment.id == it.id
        } != null
    }?.map { uploadAttachment ->
        attachmentsFromDatabase.findLast {
            // With duplicate ids among the rows, the last match wins.
            uploadAttachment.id == it.id
        }
    }?.filter {
        // For example, a row whose serverUid is still null is skipped until its upload has
        // finished.
        it?.serverUid != null && it.filename != null && it.contentType != null
    }?.map {
        // The non-null assertions rely on the checks in the filter above.
        SendMessageRequest.Attachment(
            uid = it!!.serverUid!!,
            contentType = it.contentType!!,
            name = it.filename!!
        )
    } ?: listOf()

    /**
     * Add a file to upload.
     */
    fun addFile(uri: Uri, sendOriginalFile :Boolean = true) {
        launch {
            val upload = FileUpload(
                uniqizer.next(),
                localUri = uri.toString(),
                filename = uri.extractFileName(),
                created = System.currentTimeMillis(),
                sendOriginalFile = sendOriginalFile
            )
            // The current list is changed in place and posted again; postValue lets this run off
            // the main thread.
            uploads.postValue(uploads.value?.apply {
                add(upload)
            })
            attachmentDaoWrapper.storeFileUpload(upload)
        }
    }

    /**
     * Same as the Uri overload, but sendOriginalFile has no default here.
     */
    fun addFile(uri: URI,sendOriginalFile : Boolean) {
        launch {
            val upload = FileUpload(
                uniqizer.next(),
                localUri = uri.toString(),
                filename = uri.extractFileName(),
                created = System.currentTimeMillis(),
                sendOriginalFile = sendOriginalFile
            )
            uploads.postValue(uploads.value?.apply {
                add(upload)
            })
            attachmentDaoWrapper.storeFileUpload(upload)
        }
    }

    /** Adds the file at [uri] (a picked or shared file) to the uploads, as [addFile] does. */
    fun addFileUri(uri: URI, sendOriginalFile: Boolean) = addFile(uri, sendOriginalFile)

    /**
     * Cancels all current uploads and empties the upload list.
     */
    fun clearUploads() {
        launch {
            // Every listed upload is cancelled before the list is emptied.
            uploads.value?.forEach {
                fileUploader.cancelUpload(it)
            }
            uploads.postValue(arrayListOf())
        }
    }

    fun removeFile(item: FileUpload) {
        launch {
            uploads.postValue(uploads.value?.apply {
                // Removal is by id, so every entry sharing the item's id goes.
                removeAll { it.id == item.id }
            })
            fileUploader.cancelUpload(item)
        }
    }

    /** A tapped upload is started again (e.g. after it failed); one that is running keeps its job. */
    fun onUploadClicked(upload: FileUpload) {
        fileUploader.startUpload(upload)
    }

    /**
     * The dispatcher plus the current supervisor job, so one failing launch does not cancel the
     * others.
     */
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + supervisorJob
}
