package app.persistence.dao

import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.Flow
import androidx.paging.DataSource

abstract class PageDao : BaseDao<Page?>() {
    /**
     * Sets the subscription flag and the subscriber count for one id in a single call.
     */
    abstract fun updateSubscription(id: String?, subscribed: Boolean, subscriptionsCount: Long)

    abstract fun observeById(id: String?): Flow<Page?>?

    abstract suspend fun findById(id: String?): Page?

    abstract fun pagingSource(): DataSource.Factory<Int, Page?>?

    abstract fun countAll(): Int

    abstract fun deleteAll(): Int
}
