package app.wiki.article

import app.gartavex.messenger.util.fetchComments
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse

class CommentCountFetchLambda(
    private val wikiAppRepository: WikiAppRepository,
    private val articles: List<WikiArticleResponse>
) {
    /**
     * One request covers every listed article, using the sender id read from shared preferences at
     * call time.
     */
    suspend operator fun invoke() = fetchComments(
        api = wikiAppRepository.api,
        type = TargetTypeEnum.WIKI_ARTICLE.value,
        sender = wikiAppRepository.sharedPrefs.getCurrentSenderId(),
        targetIds = articles.map { it.id }
    )
}
