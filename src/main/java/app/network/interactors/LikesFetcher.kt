package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import retrofit2.Response

class LikesFetcher(private val repository: NewsRepository, private val items: List<BlogItemDetailResponse>) {
    /**
     * One call fetches like counts for all items, as the user stored in preferences.
     */
    suspend fun fetch(): Response<Map<String, LikeCountResponse>> = repository.api.getLikes(
        TargetTypeEnum.BLOG_ARTICLE.value,
        repository.sharedPrefsStorage.userId,
        items.map { it.id }
    )
}
