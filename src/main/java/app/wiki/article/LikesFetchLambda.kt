/*
 * Requests like counts for every held article id in one call, sent as the stored user.
 */
package app.wiki.article

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse

class LikesFetchLambda(
    private val wikiAppRepository: WikiAppRepository,
    private val articles: List<WikiArticleResponse>
) {
    /**
     * No paging or ordering is passed, unlike the comments request.
     */
    suspend operator fun invoke() = wikiAppRepository.apiInterface.getLikes(
        targetType = TargetTypeEnum.WIKI_ARTICLE.value,
        senderId = wikiAppRepository.sharedPrefsStorage.getUserId(),
        ids = articles.map { it.id }
    )
}
