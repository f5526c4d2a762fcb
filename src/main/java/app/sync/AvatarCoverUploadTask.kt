/*
 * Uploads a local file as the avatar or cover image of the contact identified by targetId and
 * stores the returned image reference through contactDao. performUpload builds a multipart part
 * from the item's local URI, attaches it to the matching upload job, posts it, and on a successful
 * response writes back the field that matches the image type. Whatever the outcome, the job is
 * removed from uploadJobs and the updated map is posted to uploadJobsLiveData.
 * avatarCoverUploadTask builds a task and runs it.
 */
package app.sync

import app.chat.attachments.isContentUri
import app.feed.model.FileUpload
import app.messenger.util.retry
import app.network.interactors.MediaPartFactory
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import okhttp3.MultipartBody
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Handle uploading and matching response handling for avatar/cover
 * uploads.
 */
class AvatarCoverUploadTask(private val uploader: FileUploader,
                            private val item: FileUpload,
                            private val targetId: String,
                            private val type: MediaPartFactory.ImageType) {

    /**
     * Perform the actual upload of the avatar/cover resource, processes its response
     * and updates the [FileUploader.uploadJobs] accordingly.
     */
    suspend fun performUpload(): Any? {
        return try {
            retry {
                if (item.localUri.isContentUri) {
                    // A local URI that is still a content URI counts as a failed copy, so the
                    // upload stops before any request is built.
                    throw IllegalArgumentException("Copying file to local app dir failed")
                }

                val filename = item.filename ?: ""
                val mimeType = uploader.resolveMimeType(item)
                // Compression is turned off when the item is not under its size limit.
                val filePart = uploader.uploadsInteractor.createMediaPart(mimeType = mimeType ?: "application/octet-stream", uri = item.localUri,
                        noCompression = !item.isUnderSizeLimit())
                // Only an existing job for item.id gets the part, so a missing job leaves the map
                // unchanged.
                uploader.uploadJobs[item.id]?.progressBody = filePart

                val response = uploader.uploadsInteractor.coyoApiInterface.uploadAvatarOrCover(targetId, type.name.toLowerCase(Locale.US),
                        MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                // 86400 seconds = one day
                                .addFormDataPart("for", 86400.toString())
                                .addPart(MultipartBody.Part.createFormData("file", URLEncoder.encode(filename, "UTF-8"), filePart))
                                .build())

                // A null body or a missing avatar or cover field skips the contact update, but the
                // upload still counts as successful and returns filePart.
                if (response.isSuccessful) {
                    when (type) {
                        MediaPartFactory.ImageType.AVATAR -> {
                            response.body()?.avatar?.let { avatar ->
                                uploader.contactDao.updateAvatar(id = targetId, avatar = avatar)
                            }
                        }
                        MediaPartFactory.ImageType.COVER -> {
                            response.body()?.cover?.let { cover ->
                                uploader.contactDao.updateCover(id = targetId, cover = cover)
                            }
                        }
                    }
                    return@retry filePart
                } else {
                    throw UnsuccessfulRequestException
                }

            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, instead of being reported as
            // an upload error.
            throw e
        } catch (throwable: Throwable) {
            uploader.errorHandler.handle(throwable)
            // After an error the caller gets Unit instead of the uploaded part.
            Unit
        } finally {
            // This runs on success, failure and cancellation alike, so a finished or aborted job
            // never stays in uploadJobs.
            uploader.uploadJobs.remove(item.id)
            uploader.uploadJobsLiveData.postValue(uploader.uploadJobs)
        }
    }

}

/** Runs the avatar or cover upload of [item] for [targetId] as an upload job. */
internal suspend fun avatarCoverUploadTask(
    uploader: FileUploader,
    item: FileUpload,
    targetId: String,
    type: MediaPartFactory.ImageType
) {
    // The upload result is discarded.
    AvatarCoverUploadTask(uploader, item, targetId, type).performUpload()
}
