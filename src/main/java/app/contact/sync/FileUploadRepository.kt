/*
 * Keeps local records of file uploads, attachment uploads and attachment downloads in the app
 * database, and exposes some of them as Rx streams. The copy-and-store methods (updateUploadState,
 * markUploaded, setFileMetadata, setLocalUri) write on the calling thread and return the updated
 * FileUpload. Most other write methods run their work on the injected database scheduler and pass
 * failures to the injected error handler. insertDownload is an exception: it also writes directly
 * on the calling thread. The observe methods read one attachment's file upload or download id from
 * the DAOs.
 */
package app.contact.sync

import android.annotation.SuppressLint
import app.channel.ui.MessageWithUploads
import app.feed.model.AttachmentDownload
import app.feed.model.AttachmentFileUpload
import app.feed.model.AttachmentUpload
import app.feed.model.FileUpload
import app.feed.model.SyncingState
import app.persistence.dao.AttachmentDao
import app.persistence.dao.AttachmentUploadDao
import app.persistence.dao.AudienceDao
import app.persistence.dao.FileUploadDao
import app.persistence.dao.AttachmentDownloadDao
import app.persistence.dao.TimelineEntryDao
import app.ui.error.ErrorStateHandler
import app.util.FirstOrDefaultMapper
import app.util.UniqueIdGenerator
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.UploadResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.tonyodev.fetch2.Request
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function3
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Abstract, with open methods that a subclass may override. As a KoinComponent, it gets its
 * scheduler and error handler by injection rather than through the constructor.
 */
abstract class FileUploadRepository(database: CoyoDatabase) : KoinComponent {
    /**
     * Every DAO is taken from the database once, at construction, and is shared by all methods.
     */
    val attachmentDao: AttachmentDao = database.getTaskDao()
    val progressDao: AttachmentDownloadDao = database.getNoteDao()
    val uploadDao: AudienceDao = database.getArticleDao()
    val fileUploadDao: FileUploadDao = database.getUserDao()
    val uploadCountDao: TimelineEntryDao = database.getAttachmentDao()
    val attachmentUploadDao = database.getGroupDao()

    /**
     * Writes synchronously on the calling thread. The original upload is left unchanged, and the
     * stored copy is returned.
     */
    open fun updateUploadState(upload: FileUpload, uploadState: UploadState): FileUpload {
        val copy = upload.copy(uploadState = uploadState)
        fileUploadDao.updateEntity(copy)
        return copy
    }

    /**
     * Sets the server uid, the current time in milliseconds and UPLOADED in one copy. It returns
     * insertIfAbsent's result rather than that copy itself.
     */
    open fun markUploaded(fileUpload: FileUpload, response: UploadResponse): FileUpload {
        return fileUploadDao.insertIfAbsent(
            fileUpload.copy(
                serverUid = response.uid,
                uploaded = System.currentTimeMillis(),
                uploadState = UploadState.UPLOADED
            )
        )
    }

    open fun setFileMetadata(fileUpload: FileUpload, size: Long?, fileName: String, contentType: String): FileUpload {
        return fileUploadDao.insertIfAbsent(
            fileUpload.copy(fileName = fileName, contentType = contentType, size = size)
        )
    }

    /**
     * Only localUri is stored. The returned copy also carries uploadState COPIED, so the caller
     * sees a state that the stored record does not hold.
     */
    open fun setLocalUri(fileUpload: FileUpload, localUri: String): FileUpload {
        fileUploadDao.insertIfAbsent(fileUpload.copy(localUri = localUri))
        return fileUpload.copy(localUri = localUri, uploadState = UploadState.COPIED)
    }

    @SuppressLint("CheckResult")
    open fun saveAttachmentProgress(attachmentId: String, progress: Long) {
        Observable.fromCallable { progressDao.insertIfAbsent(AttachmentDownload(attachmentId, progress)) }
            .retry(1L)
            .subscribeOn(dbScheduler)
            .subscribe({ }, { errorReporter.handleError(it) })
    }

    @SuppressLint("CheckResult")
    open fun checkAllUploadsDone(attachmentId: String, fileUploadId: String, messageWithUploads: MessageWithUploads) {
        // Adds three counts: uploadDao by fileUploadId, and attachmentUploadDao and attachmentDao
        // by attachmentId.
        Single.zip(
            Single.just(uploadDao.countByGroup(fileUploadId)),
            Single.just(attachmentUploadDao.countByAttachmentId(attachmentId)),
            Single.just(attachmentDao.countByItem(attachmentId)),
            Function3<Int, Int, Int, Boolean> { t1, t2, t3 ->
                val intValue = t1 + t2 + t3
                val text = messageWithUploads.message.text
                // A text-less, undelivered message whose only upload is this file also counts its timeline entries
                if (text.isNullOrBlank() &&
                    messageWithUploads.uploads.size == 1 &&
                    messageWithUploads.message.syncingState != SyncingState.DELIVERED &&
                    messageWithUploads.uploads[0].fileUpload.id == fileUploadId
                ) {
                    // Example: counts of 1, 1 and 1 give 3. If deleteById returns 1, the total is
                    // 4 and the check holds. The deletion runs only in this branch, and the size
                    // check comes first, so uploads[0] is never read from an empty list.
                    uploadCountDao.deleteById(messageWithUploads.message.id) + intValue == 4
                } else {
                    // Otherwise the three counts must total exactly 3, for instance one of each. A
                    // total of 2 or 4 gives false.
                    intValue == 3
                }
            }
        ).subscribeOn(dbScheduler).subscribe({ }, { errorReporter.handleError(it) })
    }

    fun observeFileUpload(attachmentId: String): Flowable<FileUpload> {
        // observeUpload drops items with an empty id. The default used here must therefore keep an
        // empty id, so that an attachment without an upload stays hidden there.
        val mapped = fileUploadDao.getByAttachmentId(attachmentId).map(FirstOrDefaultMapper(FileUpload.empty))
        return mapped.subscribeOn(dbScheduler)
    }

    open fun deleteUpload(attachmentUploadId: String): Boolean {
        return deleteUploadById(attachmentUploadId)
    }

    @SuppressLint("CheckResult")
    open fun deleteUploadById(uploadId: String): Boolean {
        // Both deletes use placeholder entities that carry only uploadId, so the same id is used
        // for the attachment upload and for the file upload.
        Observable.fromCallable {
            uploadDao.deleteEntity(AttachmentUpload(uploadId, null, ""))
            fileUploadDao.deleteEntity(FileUpload(uploadId, localUri = "", createdAt = 0L))
        }.subscribeOn(dbScheduler).subscribe({ }, { errorReporter.handleError(it) })
        // Returns true at once, before the deletion has run, so the result does not say whether
        // any rows were removed.
        return true
    }

    @SuppressLint("CheckResult")
    open fun updateUploadRecord(upload: AttachmentUpload): AttachmentUpload {
        Observable.fromCallable { uploadDao.insertIfAbsent(upload) }
            .retry(1L)
            .subscribeOn(dbScheduler)
            .subscribe({ }, { errorReporter.handleError(it) })
        // Returns the upload immediately, while its insert is still queued on dbScheduler with one
        // retry.
        return upload
    }

    @SuppressLint("CheckResult")
    open fun removeFileUpload(upload: FileUpload) {
        Observable.fromCallable { fileUploadDao.deleteEntity(upload) }
            .subscribeOn(dbScheduler)
            .subscribe({ }, { errorReporter.handleError(it) })
    }

    @SuppressLint("CheckResult")
    open fun storeFileUpload(upload: FileUpload) {
        // Has no retry, so a single failed insert goes straight to errorReporter.
        Single.fromCallable { fileUploadDao.insertIfAbsent(upload) }
            .subscribeOn(dbScheduler)
            .subscribe({ }, { errorReporter.handleError(it) })
    }

    @SuppressLint("CheckResult")
    open fun submitUpload(upload: AttachmentFileUpload) {
        // Both inserts share one callable. If the second insert fails, the retry runs the
        // file-upload insert again as well.
        Observable.fromCallable {
            fileUploadDao.insertIfAbsent(upload.fileUpload)
            uploadDao.insertIfAbsent(upload.attachmentUpload)
        }.retry(1L).subscribeOn(dbScheduler).subscribe({ }, { errorReporter.handleError(it) })
    }

    /**
     * Resolved lazily through Koin on first use, under the DbScheduler qualifier. Every
     * subscribeOn in this class uses it.
     */
    val dbScheduler: Scheduler by inject(named("DbScheduler"))
    val errorReporter: ErrorStateHandler by inject()
    private val preferences: UniqueIdGenerator by inject()

    /** Remembers that the Fetch download [request] fetches the attachment [attachmentId]. */
    open fun insertDownload(attachmentId: String, request: Request) {
        // Runs synchronously on the calling thread. It stores the Fetch request id, converted to
        // Long, in the same record type that saveAttachmentProgress writes.
        progressDao.insertIfAbsent(AttachmentDownload(attachmentId, request.id.toLong()))
    }

    /**
     * The Fetch download id of the attachment, again after every change; while none is stored, the
     * id of [AttachmentDownload.EMPTY] (the transfer state then tells a file never downloaded).
     */
    open fun downloadId(attachmentId: String): Observable<Long> =
        progressDao.observeDownloadIds(attachmentId).map { it.firstOrNull() ?: AttachmentDownload.EMPTY.downloadId }

    /**
     * [observeFileUpload] as an Observable: the attachment's file upload, again after every change;
     * nothing while the attachment has none (a received file), so its download state is the first
     * transfer state shown.
     */
    open fun observeUpload(attachmentId: String): Observable<FileUpload> =
        observeFileUpload(attachmentId).filter { it.id.isNotEmpty() }.toObservable()
}
