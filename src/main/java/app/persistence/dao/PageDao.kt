package app.persistence.dao

import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.Flow
import androidx.paging.DataSource

abstract class PageDao : BaseDao<Page?>() {
    /**
     * Sets downloaded and modified for one id in a single call.
     */
    abstract fun updateDownloaded(id: String?, downloaded: Boolean, modified: Long)

    abstract fun observeById(id: String?): Flow<Page?>?

    abstract suspend fun findById(id: String?): Page?

    abstract fun pagingSource(): DataSource.Factory<Int, Page?>?

    abstract fun countAll(): Int

    abstract fun countPending(): Int
}
