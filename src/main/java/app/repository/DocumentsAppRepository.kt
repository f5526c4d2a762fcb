package app.repository

import app.messenger.util.extractResponse
import app.messenger.util.fetchFileDetails
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Repository which contains all the logic to load files and folders from api
 */
class DocumentsAppRepository(
    private val apiInterface: CoyoApiInterface,
    private val database: CoyoMemoryDatabase,
    errorHandler: ErrorStateHandler
) : BaseRepository(errorHandler) {

    internal val fileDao = database.memoryAppDao

    /**
     * The folders (with their user) whose last page was loaded; getFiles skips their requests
     * until it is called with forceRefresh.
     */
    private val lastPageReached = ConcurrentHashMap.newKeySet<Pair<String, String>>()

    /**
     * Initial load of the file details of [folderId].
     */
    suspend fun initialLoad(folderId: String, userId: String) = apiCall {
        apiInterface.fetchFileDetails(folderId, userId)
    }

    /**
     * Loads files from [userId] or from a [folderId]
     */
    suspend fun getFiles(folderId: String, userId: String, page: Int, forceRefresh: Boolean) {
        // A forced refresh always requests the page, even after the last page was reached.
        if (Pair(folderId, userId) !in lastPageReached || forceRefresh) {
            // Requests 30 entries per page, sorted by folder descending then by name, with the
            // manage, comment and like permissions.
            apiCallAnd(
                apiCall = {
                    apiInterface.getFiles(
                        folderId,
                        "folder,DESC",
                        "name",
                        page,
                        userId,
                        "manage,comment,like",
                        30
                    )
                },
                block = {
                    val page = it.extractResponse<ContentResponse<FileDetailsResponse>>()
                    val files = page?.content ?: emptyList()

                    // walk up to the topmost parent folder
                    var rootParent = files.firstOrNull()?.parent
                    while (rootParent?.parent != null) {
                        rootParent = rootParent.parent
                    }
                    val folderName = rootParent?.displayName

                    var parentIds: Map<String, String> = emptyMap()
                    if (folderName != null) {
                        // Only non-folder entries are sent to getAuthors.
                        val ids = files.filter { it.folder == false }.map { it.id }
                        // A failed or unsuccessful call leaves parentIds empty; the files are
                        // still saved.
                        val result = apiCall { apiInterface.getAuthors(folderId, folderName, ids) }
                        if (result != null && result.isSuccessful) {
                            parentIds = result.body()?.mapValues { it.value.displayName } ?: emptyMap()
                        }
                    }

                    if (page?.last == true) lastPageReached += Pair(folderId, userId) else lastPageReached -= Pair(folderId, userId)

                    if (forceRefresh) {
                        withContext(Dispatchers.IO) { fileDao.countByParentAndName(folderId, userId) }
                    }

                    withContext(Dispatchers.IO) {
                        // Runs after lastPageReached is updated, so a failing save does not undo
                        // the end-of-paging flag.
                        saveFiles(files, parentIds)
                    }
                    it.body()
                }
            )
        }
    }

    /**
     * Loads page [offset] of the files in folder [parentFolderId] of [senderId] into the store.
     * With [preventSaving] nothing would be stored, and as the page is not returned either, no
     * request is made.
     */
    suspend fun loadFiles(senderId: String, parentFolderId: String, offset: Int, preventSaving: Boolean) {
        if (preventSaving) return
        // getFiles takes the sender first (its path's senderId), then the folder (parentId).
        getFiles(senderId, parentFolderId, offset, forceRefresh = false)
    }

    /**
     * Stores [files], each with the author name that [authorNames] holds for its id.
     */
    private fun saveFiles(files: List<FileDetailsResponse>, authorNames: Map<String, String>) {
        fileDao.insertAllIfAbsent(files.map { file ->
            file.toFileDetails().apply { authorName = authorNames[file.id] }
        })
    }
}
