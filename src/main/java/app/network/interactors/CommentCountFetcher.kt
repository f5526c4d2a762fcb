package app.network.interactors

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
     * One request covers all items, sent by id in list order, as the user stored in preferences.
     */
    suspend fun fetch(): Response<Map<String, ContentResponse<CommentResponse>>> = repository.api.getComments(
        TargetTypeEnum.BLOG_ARTICLE.value,
        repository.sharedPrefsStorage.userId,
        items.map { it.id },
        null,
        "created,DESC",
        0,
        permissions = "delete,like"
    )
}
