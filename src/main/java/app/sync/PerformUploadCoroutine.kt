/*
 * Stages an attachment into an "uploads" folder under the app cache and then uploads it,
 * persisting each state change through attachmentDao. The upload routine moves a WAITING item to
 * QUEUED, copies either a content URI or a plain file path into the uploads folder, records the
 * copy as COPIED, refreshes size, name and MIME type, and then builds and sends a media part. All
 * of this runs inside retryWithBackoff, so the state checks decide which steps a new attempt
 * repeats. Whatever the outcome, the job entry for the item id is removed from uploadJobs and the
 * map is posted to uploadJobsLiveData.
 */
package app.sync

import android.net.Uri
import android.os.Binder
import app.chat.attachments.isContentUri
import app.messenger.util.retry as retryWithBackoff
import app.feed.model.FileUpload
import com.quaranix.messenger.android.io.model.UploadState
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Keeps only the last name segment, so "../x.txt" becomes "uploads/x.txt". The canonical-path
 * check throws IllegalArgumentException for any name that would still resolve outside the uploads
 * folder.
 */
private fun uploadAreaFile(cacheDir: File, filename: String): File {
    val uploadsDir = File(cacheDir, "uploads")
    val areaFile = File(uploadsDir, File(filename).name)
    require(areaFile.canonicalPath.startsWith(uploadsDir.canonicalPath + File.separator)) { "Invalid file name" }
    return areaFile
}

/**
 * Returns the media part when the upload succeeds. Any other failure goes to errorHandler and Unit
 * is returned instead.
 */
private suspend fun FileUploader.performUploadCoroutine(item: FileUpload): Any {
    try {
        return retryWithBackoff {
            var current = item

            if (current.uploadState == UploadState.WAITING) {
                current = attachmentDao.updateUploadState(current, UploadState.QUEUED)
            }

            // Copying happens only while the item is WAITING or QUEUED. An item that is already
            // COPIED skips straight to the metadata step.
            if (current.uploadState in listOf(UploadState.WAITING, UploadState.QUEUED)) {

                val copiedFile = storageHandler.run {
                    val (file, path) = if (current.localUri.isContentUri()) {
                        val parsedFile = Uri.parse(current.localUri)
                        getFileMeta(parsedFile).let { meta ->
                            // the copies are not used further on
                            if (meta == FileMeta.EMPTY) {
                                meta.copy(fileName = "file-${System.currentTimeMillis()}")
                            } else if (meta.mimeType == "application/octet-stream") {
                                meta.copy(mimeType = mimeTypeDetector.guess(meta.fileName))
                            }
                            val size = meta.size
                            val filename = meta.fileName
                            val mimeType = meta.mimeType
                            val updated = attachmentDao.setFileMetadata(current, size, filename, mimeType)
                            createUploadDirectory()
                            val areaFile = uploadAreaFile(application.cacheDir, filename)
                            // Calls to the content resolver run under this process's identity
                            // rather than the incoming caller's, and the finally block restores
                            // the caller's identity.
                            val updatedToken = Binder.clearCallingIdentity()
                            try {
                                contentResolver.openInputStream(parsedFile)?.use { inS ->
                                    if (areaFile.createNewFile()) {
                                        areaFile.outputStream().use { os -> inS.copyTo(os, bufferSize = 1024) }
                                    }
                                }
                                updated to areaFile.absolutePath
                            } finally {
                                Binder.restoreCallingIdentity(updatedToken)
                            }
                        }
                    } else {
                        createUploadDirectory()
                        val filename = current.filename
                                ?: current.localUri.substringAfterLast(File.separatorChar)
                        val originalFile = File(current.localUri)
                        val areaFile = uploadAreaFile(application.cacheDir, filename)
                        if (!areaFile.exists()) {
                            originalFile.copyTo(areaFile)
                        }
                        current to areaFile.absolutePath
                    }
                    file.copy(localUri = path, contentType = current.contentType, uploadState = UploadState.COPIED)
                }
                current = attachmentDao.setLocalUri(copiedFile, copiedFile.localUri)
            }

            // From here on, localUri must be a plain file path and must not be a content URI.
            require(current.localUri.isContentUri().not()) { "Copying file to local app dir failed" }

            val meta = storageHandler.run {
                val length: Long = File(current.localUri).length()
                val filename: String = current.filename ?: ""
                val mime = resolveMimeType(current) ?: "application/octet-stream"
                // Metadata is rewritten when no length is stored or when any value differs. For
                // example, a stored length of 100 against a file of 120 bytes triggers
                // setFileMetadata.
                val isModified = current.length?.let { length != it || filename != current.filename || mime != current.contentType } ?: true
                if (isModified) attachmentDao.setFileMetadata(current, length, filename, mime) else current
            }

            val mediaPart = uploadsInteractor.createMediaPart(meta.contentType
                    ?: "application/octet-stream", meta.localUri, meta.isUnderSizeLimit())
            uploadJobs[item.id]?.progressBody = mediaPart
            upload(mediaPart, meta.filename ?: "Unknown", meta)
            mediaPart
        }
    } catch (ce: CancellationException) {
        // Cancellation is rethrown so that it reaches the caller instead of being reported as an
        // error.
        throw ce
    } catch (error: Throwable) {
        errorHandler.handle(error)
        return Unit
    } finally {
        // This runs on success, failure and cancellation alike.
        uploadJobs.remove(item.id)
        uploadJobsLiveData.postValue(uploadJobs)
    }
}
