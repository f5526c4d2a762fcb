/*
 * Caches one page of a news feed: each BlogItemResponse in the body is converted with the feed id,
 * the feed type and the inverse of excludeOwn, then inserted into newsDao if absent.
 */
package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.BlogItemResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import retrofit2.Response

class NewsFeedLambda(
    private val repository: NewsRepository,
    private val excludeOwn: Boolean,
    private val feedId: String,
    private val feedType: String,
) {
    suspend operator fun invoke(result: Response<ContentResponse<BlogItemResponse>>): ContentResponse<BlogItemResponse>? {
        val body = result.body()

        // A missing body passes an empty list to insertAllIfAbsent and returns null.
        val results = body?.content ?: listOf()
        val mapToDbItems = results.map { it.toNewsItem(!excludeOwn, feedId, feedType) }
        repository.newsDao.insertAllIfAbsent(mapToDbItems)

        return body
    }
}
