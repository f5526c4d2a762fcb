package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class LikesFetcher(private val repository: NewsRepository, private val items: List<BlogItemDetailResponse>) {
    /**
     * One call fetches like counts for all items, scoped to the current space from preferences.
     */
    suspend fun fetch(): e3.x<Map<String, LikeCountResponse>> = repository.api.getLikes(
        TargetTypeEnum.BLOG_ARTICLE.value,
        repository.sharedPrefsStorage.getCurrentSpaceId(),
        items.map { it.id }
    )
}
