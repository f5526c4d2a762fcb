package app.persistence.dao

import androidx.lifecycle.LiveData
import app.repository.LikeableItemRepository
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow

/**
 * Wiki article rows. This DAO also acts as a likeable item repository and a subscription flag updater.
 */
abstract class WikiArticleDao : BaseDao<WikiArticle?>(), LikeableItemRepository,
    SubscriptionFlagUpdater {
    /**
     * Forwards the non-null LikeableItemRepository call to updateLikeCount and returns its count.
     */
    override fun applyLikeCount(id: String, likes: LikeCountResponse): Int {
        return updateLikeCount(id, likes)
    }

    /**
     * Makes one update per entry, so null keys or values reach updateLikeCount. The returned
     * counts are dropped.
     */
    open fun updateLikesMap(likes: Map<String?, LikeCountResponse?>) {
        for (key in likes.keys) updateLikeCount(key, likes[key])
    }

    abstract fun updateLikeCount(id: String?, likes: LikeCountResponse?): Int

    abstract fun updateStatus(id: String?, status: Int)

    abstract fun observeById(id: String?): LiveData<WikiArticle?>?

    abstract fun observeOne(id: String?): Flow<WikiArticle?>

    abstract fun observeLikeCount(id: String?): LiveData<LikeCountResponse?>?

    abstract fun observeListLive(channelId: String?): LiveData<List<WikiArticle?>?>?

    abstract fun observeAllByChannel(channelId: String?): Flow<MutableList<WikiArticle?>?>?
}
