/*
 * Writes a comment-count API result back into the article list given at construction and into the
 * comment DAO.
 */
package app.network.interactors

import app.messenger.util.extractResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import retrofit2.Response

class CommentCountStore(
    private val repository: NewsRepository,
    private val items: List<BlogItemDetailResponse>
) {
    suspend fun store(apiResult: Response<Map<String, ContentResponse<CommentResponse>>>): Map<String, ContentResponse<CommentResponse>>? {
        return apiResult.extractResponse()?.also { map ->
            for (entry in map.entries) {
                // Keys are matched to item ids, and only the first item with that id gets the
                // count.
                items.find { it.id == entry.key }?.let {
                    it.commentCount = entry.value.totalElements
                }
                // Comments are inserted for every entry, including keys that match no item.
                repository.commentDao.insertAllIfAbsent(entry.value.content.map(CommentResponse::toComment))
            }
        }
    }
}
