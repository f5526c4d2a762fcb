/*
 * run deletes the attachments and uploads folders under filesDir in an async block, meanwhile
 * prunes task-DAO rows whose localUri file is missing, then hands Fetch a DownloadsListener. The
 * listener calls back into checkForFilesToRemove, a member extension that resolves only in
 * StorageCleanup scope, hence its with block. All these coroutines share this object's scope: the
 * injected context plus one Job.
 */
package app.storage.cleanup

import android.content.Context
import app.db.migrations.SessionPreferences
import app.zip.ZipFiles
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import timber.log.Timber
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Deletes old data folders and removes attachment and fetch entries whose files no longer exist.
 */
class StorageCleanup constructor(
    private val ioUtils: ZipFiles,
    sharedPrefsStorage: SessionPreferences,
    private val database: CoyoDatabase,
    private val fetch: Fetch,
    private val coroutineCtx: CoroutineContext,
    private val context: Context
) : CoroutineScope {

    /**
     * Parent job of the coroutines started by this cleanup.
     */
    private val job = Job()

    /**
     * With a plain Job as parent, a failing child cancels job, and coroutines started in this
     * scope afterwards are cancelled at once.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    /**
     * Removes fetch downloads whose files no longer exist, together with their database entries.
     */
    internal fun DownloadsListener.checkForFilesToRemove(
        downloads: List<Download>
    ) = launch {
        // Entries with a null path are kept; e.g. downloads 3 and 7 with non-null paths to missing
        // files yield [3, 7].
        val fetchDownloadsToRemove = downloads.filter {
            val filePath = it.fileUri.path
            filePath != null && !ioUtils.fileExists(filePath)
        }.map {
            it.id
        }
        fetchDownloadsToRemove.forEach { fetchDownloadIdToRemove ->
            Timber.d("Want to remove from fetch with ID $fetchDownloadIdToRemove")
            fetch.remove(fetchDownloadIdToRemove)
            // Fetch IDs are Int, while the note DAO takes a Long.
            database.getNoteDao().deleteByDownloadId(fetchDownloadIdToRemove.toLong())
        }
    }

    private suspend fun checkForClearedAttachments() {
        val attachmentDao = database.getTaskDao()
        // Rows with a null localUri are never checked or deleted.
        attachmentDao.listAll().forEach { attachment ->
            attachment.localUri?.let { localUri ->
                Timber.d("Checking file with localUri $localUri...")
                if (!ioUtils.fileExists(localUri)) {
                    Timber.d("Cleared localUri $localUri because the file is gone!")
                    attachmentDao.deleteById(attachment.id)
                }
            }
        }
    }

    suspend fun run(): BackgroundJobResult {
        // Stays FAILED unless the await below returns normally.
        var taskResult: BackgroundJobResult = BackgroundJobResult.FAILED
        Timber.d("StorageCleanup.run()")

        try {
            val cleanupTask = async {
                val filesPath = context.filesDir.path
                val storagePath = "$filesPath${File.separator}attachments"
                File(storagePath).deleteRecursively()

                // remove uploads directory
                val uploadPath = "$filesPath${File.separator}uploads"
                File(uploadPath).deleteRecursively()
            }
            checkForClearedAttachments()
            // The removal coroutine launched from this callback is not awaited, so its outcome
            // does not affect taskResult.
            fetch.getDownloads(DownloadsListener(this))
            // await rethrows a failure of the deletion block, which the catch below turns into a
            // FAILED result.
            cleanupTask.await()
            if (cleanupTask.getCompletionExceptionOrNull() == null) {
                taskResult = BackgroundJobResult.SUCCESS
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e(e)
        }
        return taskResult
    }
}
