/*
 * Declares the queries over timeline posts and takes on two contracts. The setSubscribed overloads
 * of SubscriptionFlagUpdater are left to subclasses. LikeableItemRepository's applyLikeCount is
 * implemented here by passing its arguments on to updateLikeTotal. Detail and like-count reads
 * come in pairs: a suspend call that reads once, and a LiveData that follows later changes.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.feed.model.TimelineItem
import app.repository.LikeableItemRepository
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/** Timeline posts with their attachments and permissions. */
abstract class TimelineItemDao : BaseDao<TimelineItem>(), SubscriptionFlagUpdater, LikeableItemRepository {
    /** Stores the count on the post with this id and on posts that share the article with this id. */
    override fun applyLikeCount(id: String, likes: LikeCountResponse): Int = updateLikeTotal(id, likes)

    abstract fun deleteBySender(timelineSenderId: String?): Int

    abstract fun deleteById(id: String?): Int

    abstract suspend fun loadDetail(id: String?): TimelineItem.TimelineItemWithAttachment?

    abstract fun observeDetail(id: String?): LiveData<TimelineItem.TimelineItemWithAttachment?>

    abstract fun countComments(timelineSenderId: String?): Int

    abstract suspend fun getLikeCount(id: String?): LikeCountResponse?

    abstract fun observeLikeCount(id: String?): LiveData<LikeCountResponse?>

    abstract fun getMinInternalId(): Int?

    abstract fun pagedDetails(timelineSenderId: String?): DataSource.Factory<Int, TimelineItem.TimelineItemWithAttachment>

    abstract fun setCount(id: String?, commentCount: Int)

    abstract suspend fun updateData(id: String?, data: TimelineData?): Int

    /**
     * applyLikeCount does not use this method; it goes through updateLikeTotal.
     */
    abstract fun updateLikeCount(id: String?, likeCountResponse: LikeCountResponse?): Int

    abstract fun updateLikeTotal(id: String?, likeCountResponse: LikeCountResponse?): Int

    /**
     * Stores the permissions and the timeline data in one call and returns an Int result.
     */
    abstract fun updatePermissions(id: String?, permissionsResponse: PermissionsResponse?, timelineData: TimelineData?): Int

    /**
     * Gives no result, unlike the Int-returning writes above.
     */
    abstract fun setUnread(id: String?, unread: Boolean)
}
