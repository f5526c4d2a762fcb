/*
 * Requests one wiki article and, when the response succeeds with a body, fills in its likes and
 * comment count and stores it through wikiArticleDao. Each response is emitted to the caller's
 * collector. Exceptions other than cancellation go to errorHandler.
 */
package app.wiki.article

import app.messenger.util.extractResponse
import app.messenger.util.retry
import app.messenger.util.toWikiArticle
import kotlinx.coroutines.flow.FlowCollector
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import retrofit2.Response
import java.util.concurrent.CancellationException

class FetchWikiArticleAction(
    private val repository: WikiAppRepository,
    private val appId: String,
    private val wikiId: String,
    private val articleId: String
) {

    suspend fun invoke(
        flowCollector: FlowCollector<Response<WikiArticleResponse>>
    ) {
      try {
        retry {
            val it = repository.apiInterface.getWikiArticleDetails(
                "wiki",
                appId,
                wikiId,
                articleId,
                "comment,like,delete"
            )
            if (it.isSuccessful) {
                it.extractResponse()?.let { body ->
                    val list = listOf(body)
                    // The body is wrapped in a one-element list, which is the form that the likes
                    // and comment-count fetchers and appliers take.
                    repository.apiCallAnd({ LikesFetchLambda(repository, list)() }, { LikesApplier(list).apply(it) })
                    repository.apiCallAnd({ CommentCountFetchLambda(repository, list)() }, { CommentCountApplier(repository, list).apply(it) })
                    // This runs after both appliers, so the stored article is converted from the
                    // same body object that they were given.
                    repository.wikiArticleDao.insertIfAbsent(body.toWikiArticle())
                }
            }
            // Emitted also on an error status or a null body, so collectors see the raw response.
            flowCollector.emit(it)
        }
    } catch (e: Exception) {
        // Cancellation is not reported as an error.
        if (e !is CancellationException) {
            repository.errorHandler.handleError(e)
        }
      }
    }
}
