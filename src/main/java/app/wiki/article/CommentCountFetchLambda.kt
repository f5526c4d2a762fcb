/*
 * Builds one comments request for every held article id, sent as the stored user, newest first,
 * asking for delete and like permissions.
 */
package app.wiki.article

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse

class CommentCountFetchLambda(
    private val wikiAppRepository: WikiAppRepository,
    private val articles: List<WikiArticleResponse>
) {
    /**
     * An empty article list still sends a request, with no ids.
     */
    suspend operator fun invoke() = wikiAppRepository.apiInterface.getComments(
        targetType = TargetTypeEnum.WIKI_ARTICLE.value,
        senderId = wikiAppRepository.sharedPrefsStorage.getUserId(),
        ids = articles.map { it.id },
        page = null,
        orderBy = "created,DESC",
        offset = null,
        permissions = "delete,like"
    )
}
