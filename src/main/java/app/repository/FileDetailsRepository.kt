/*
 * Fetches file details from the API and stores them as an attachment row, replacing a stored row
 * whose modification time no longer matches. The API client, session preferences and in-memory
 * database are public so that the extension functions in this package can use them.
 */
package app.repository

import app.db.migrations.SessionPreferences
import app.persistence.dao.AttachmentDao
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlin.coroutines.CoroutineContext

class FileDetailsRepository(
    val apiInterface: CoyoApiInterface,
    val sharedPrefsStorage: SessionPreferences,
    private val errorHandler: ErrorStateHandler,
    likesRepository: LikesRepository,
    val memoryDatabase: CoyoMemoryDatabase,
    private val realAttachmentDao: AttachmentDao,
    private val coroutineCtx: CoroutineContext
) : BaseRepository(errorHandler), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + SupervisorJob()

    private val commentCountDao = memoryDatabase.memoryAppDao

    /**
     * Requests every field with "*". The fetch and the attachment save run on the injected context
     * through flowOn, while the map below runs in the collector's context. The body is converted
     * separately in each stage, so a response with no body is emitted as Success with null data
     * and saves nothing.
     */
    fun observeFileDetails(senderId: String, fileId: String): Flow<Resource<FileDetails>> = flow {
        val response = apiInterface.getFileDetails(senderId, fileId, "*")
        response.body()?.toFileDetails().also {
            if (it != null) {
                saveFileToAttachmentTable(it)
            }
        }
        emit(response)
    }.flowOn(coroutineCtx).map { response ->
        Resource.Success(response.body()?.toFileDetails())
    }

    // Inserts the file as an attachment, or replaces the stored one when its modification time differs.
    suspend fun saveFileToAttachmentTable(fileDetails: FileDetails) {
        // When no row is stored yet, the new attachment is inserted and the method returns without
        // comparing times.
        val attachment = realAttachmentDao.findById(fileDetails.id) ?: run {
            realAttachmentDao.insertIfAbsent(fileDetails.toAttachment())
            return
        }

        // A stored row with no modification time is always replaced. Equal non-null times leave
        // the row unchanged, and a replacement deletes the old row before inserting the new one.
        if (attachment.modified == null || attachment.modified != fileDetails.modified) {
            realAttachmentDao.deleteEntity(attachment)
            realAttachmentDao.insert(fileDetails.toAttachment())
        }
    }
}
