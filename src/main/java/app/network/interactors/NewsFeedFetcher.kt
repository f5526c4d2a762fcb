/*
 * Requests the first page of the news feed, either from the article endpoint scoped to a space and
 * group or from the general feed. Both requests use the repository's sort and filter order.
 */
package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.BlogItemResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import retrofit2.Response

class NewsFeedFetcher constructor(
    private val repository: NewsRepository,
    private val useArticleApi: Boolean,
    private val spaceId: String,
    private val groupId: String,
    private val pageSize: Int,
    private val maxItems: Int
) {

    suspend fun fetch(): Response<ContentResponse<BlogItemResponse>> {
        return if (useArticleApi) {
            repository.api.getArticles(
                "blog",
                spaceId,
                groupId,
                repository.sortOrder,
                0,
                pageSize,
                maxItems,
                repository.filterOrder
            )
        } else {
            // spaceId and groupId are not passed on this path, and both paths request only page 0.
            repository.api.getNewsFeed(
                repository.sortOrder,
                0,
                pageSize,
                maxItems,
                repository.filterOrder
            )
        }
    }
}
