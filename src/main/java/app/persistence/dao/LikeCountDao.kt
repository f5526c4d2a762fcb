/*
 * Declares the NewsItem DAO, which also serves as a LikeableItemRepository and a
 * SubscriptionFlagUpdater. Like counts that arrive through applyLikeCount or updateLikesMap are
 * all written by updateLikeCount. The DAO also offers observers, count and delete queries, and
 * paging sources for the whole feed or for one channel.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import app.feed.model.NewsItem
import app.repository.LikeableItemRepository
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import kotlinx.coroutines.flow.Flow
import androidx.paging.DataSource

abstract class LikeCountDao : BaseDao<NewsItem>(), LikeableItemRepository, SubscriptionFlagUpdater {
    /**
     * Forwards the non-null LikeableItemRepository call to updateLikeCount and returns its count.
     */
    override fun applyLikeCount(id: String, likes: LikeCountResponse): Int {
        return updateLikeCount(id, likes)
    }

    /**
     * Updates one row per map key, in the map's iteration order. A null value is passed on
     * unchanged, and the counts each update returns are dropped.
     */
    open fun updateLikesMap(likes: Map<String?, LikeCountResponse?>) {
        for (key in likes.keys) updateLikeCount(key, likes[key])
    }

    abstract fun observeLikeCount(id: String?): LiveData<LikeCountResponse?>?

    abstract fun updateLikeCount(id: String?, likes: LikeCountResponse?): Int

    abstract fun updateCommentCount(id: String?, commentCount: Int)

    abstract fun deleteAll(): Int

    abstract fun deleteByAppId(appId: String?): Int

    abstract fun deletePersonalFeedItems(): Int

    abstract fun countPersonalFeedItems(): Int

    abstract fun countPublishedByAppId(appId: String?): Int

    abstract fun pagingSource(): DataSource.Factory<Int, NewsItem>

    abstract fun pagingSourceByChannel(channelId: String): DataSource.Factory<Int, NewsItem>

    abstract fun observeById(id: String?): Flow<NewsItem>
}
