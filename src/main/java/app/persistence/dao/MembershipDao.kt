package app.persistence.dao

import androidx.paging.DataSource
import app.feed.model.Like

/** Likes of items, grouped by the liked item. */
abstract class MembershipDao : BaseDao<Like>() {
    abstract suspend fun countByGroup(groupId: String?, groupType: String?): Int

    abstract fun pagedByGroup(groupId: String?, groupType: String?): DataSource.Factory<Int, Like>
}
