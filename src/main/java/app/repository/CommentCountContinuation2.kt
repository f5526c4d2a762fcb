package app.repository

import app.gartavex.messenger.util.extractBodyLoggingSource
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import retrofit2.Response

/**
 * Returns the parsed map, or null when no body could be extracted, in which case nothing is
 * written.
 */
fun FileDetailsRepository.updateCommentCounts(details: FileDetails, result: Response<*>) = result
    .extractBodyLoggingSource<Map<String, ContentResponse>>()?.apply {
        this.forEach { entry ->
            if (details.id == entry.key) {
                details.commentCount = entry.value.totalElements
            }
            // This write runs for every entry, always keyed by details.id; a null count is stored
            // as 0.
            memoryDatabase.getFileDetailsDao().updateState(
                fileId = details.id,
                commentCount = details.commentCount ?: 0
            )
            memoryDatabase.getCommentDao().insertAllIfAbsent(entry.value.content.map { it.toComment() })
        }
    }
