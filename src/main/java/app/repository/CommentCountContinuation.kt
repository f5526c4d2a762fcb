/*
 * Copies a response map of comment pages, keyed by id, onto a FileDetails and into the in-memory
 * database, and returns the map, or null when extractResponse returns null. The entry whose key
 * equals the details id supplies the comment count, and every entry's comments are inserted if
 * absent.
 */
package app.repository

import app.messenger.util.extractResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import retrofit2.Response

fun FileDetailsRepository.updateCommentCounts(details: FileDetails, result: Response<Map<String, ContentResponse<CommentResponse>>>) = result
    .extractResponse<Map<String, ContentResponse<CommentResponse>>>()?.apply {
        this.forEach { entry ->
            if (details.id == entry.key) {
                details.commentCount = entry.value.totalElements
            }
            // This runs for every entry, not only the matching one, and always writes the details'
            // id with its current count, so a null count is stored as 0.
            memoryDatabase.memoryAppDao.updateState(
                id = details.id,
                state = details.commentCount ?: 0
            )
            memoryDatabase.memoryNoteDao.insertAllIfAbsent(entry.value.content.map { it.toComment() })
        }
    }
