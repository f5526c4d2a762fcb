package app.network.interactors

import app.messenger.util.extractBodyLoggingSource
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse

class CommentCountStore(
    private val repository: NewsRepository,
    private val items: List<BlogItemDetailResponse>
) {
    suspend fun store(apiResult: e3.x<Map<String, ContentResponse<CommentResponse, Throwable>>>): Map<String, ContentResponse<CommentResponse, Throwable>>? {
        // Returns null without changing items when no body is extracted.
        return apiResult.extractBodyLoggingSource()?.also { map ->
            for (entry in map.entries) {
                items.find { it.id == entry.key }?.let {
                    it.commentCount = entry.value.totalElements
                }
                // Comments are stored for every entry, even when no item matches its key.
                repository.commentDao.insertAllIfAbsent(entry.value.content.map(CommentResponse::toComment))
            }
        }
    }
}
