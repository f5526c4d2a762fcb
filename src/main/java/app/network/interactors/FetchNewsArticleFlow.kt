/*
 * Loads one blog article's details inside the retry helper and emits each successful Retrofit
 * response to the given flow collector. Before emitting, it fetches likes and comment counts and
 * writes them into the article, converts the article to a news item, inserts it if absent and
 * updates its subscription, all while holding likeCountLock. Exceptions other than
 * CancellationException go to the repository's error handler.
 */
package app.network.interactors

import app.messenger.util.extractResponse
import app.messenger.util.retry
import app.repository.likeCountLock
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

class FetchNewsArticleFlow constructor(
    private val repository: NewsRepository,
    private val contentId: String,
    private val groupId: String,
    private val spaceId: String
) {
    suspend fun fetch(flowCollector: FlowCollector<Response<BlogItemDetailResponse>>) {
        try {
            retry {
                val apiResult = repository.api.getArticleDetails("blog", contentId, groupId, spaceId, "*")
                // Nothing is emitted for a result where isSuccessful() is false.
                if (apiResult.isSuccessful) {
                    apiResult.extractResponse()
                        ?.let { article ->
                            val items = listOf(article)

                            // Likes and comment counts are filled into the article before it is stored
                            likeCountLock.withLock {
                            // Likes are fetched before comment counts. Each fetcher and its store
                            // share the same one-item list, so the stores change the article in
                            // place.
                            repository.apiCallAnd(LikesFetcher(repository, items)::fetch, LikesStore(items)::store)
                            repository.apiCallAnd(
                                CommentCountFetcher(
                                    repository,
                                    items
                                )::fetch,
                                CommentCountStore(repository, items)::store
                            )

                            val newsItem = article.toNewsItem()
                            repository.newsDao.insertIfAbsent(newsItem)
                            repository.commentableRepository.updateSubscription(newsItem)
                            }
                        }
                    // Runs for every successful response, even when extractResponse gave no
                    // article and nothing was stored.
                    flowCollector.emit(apiResult)
                }
            }
        } catch (t: Exception) {
            if (t !is CancellationException) {
                repository.errorHandler4.handle(t)
            }
        }
    }
}
