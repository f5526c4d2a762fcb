package app.network.interactors

import app.messenger.util.fetchComments
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import retrofit2.Response

class CommentCountFetcher(
    private val repository: NewsRepository,
    private val items: List<BlogItemDetailResponse>
) {
    /**
     * One request covers all items, sent by id in list order; the sender id is the signed-in
     * user's from stored preferences, not the article's.
     */
    suspend fun fetch(): Response<Map<String, ContentResponse<CommentResponse>>> = fetchComments(
        repository.api,
        TargetTypeEnum.BLOG_ARTICLE.value,
        repository.sharedPrefsStorage.getUserId(),
        items.map { it.id }
    )
}
