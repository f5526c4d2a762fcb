/*
 * Copies a comments response onto a held list of articles: each map key is an article id, whose
 * total comment count goes to the first article with that id, and whose fetched comments are
 * cached.
 */
package app.wiki.article

import app.messenger.util.extractResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import retrofit2.Response

class CommentCountApplier(
    private val wikiAppRepository: WikiAppRepository,
    private val articles: List<WikiArticleResponse>
) {
    // Sets the comment count on each matching article, caches the fetched comments and returns the map
    fun apply(result: Response<Map<String, ContentResponse<CommentResponse>>>) = result.extractResponse()?.also {
        for (response in it.entries) {
            // Keys with no matching article change no article, but their comments are still
            // cached.
            articles.firstOrNull { article -> article.id == response.key }?.commentCount =
                response.value.totalElements
            val comments = response.value.content.map { comment -> comment.toComment() }
            wikiAppRepository.articleCacheDao.insertAllIfAbsent(comments)
        }
    }
}
