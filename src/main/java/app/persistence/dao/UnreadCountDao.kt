package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.feed.model.Contact
import app.feed.model.NewColleague

/** Colleagues new to the workspace and whether the user has seen them. */
abstract class UnreadCountDao : BaseDao<NewColleague>() {
    abstract suspend fun countAll(): Int

    abstract suspend fun deleteById(id: String?): Int

    abstract fun pagedByCommunity(now: Long): DataSource.Factory<Int, Contact>

    abstract fun observeCount(): LiveData<Int>

    abstract suspend fun countUnread(): Int

    /** Removes every stored new colleague; the implementation's countAll runs "DELETE FROM newColleagues". */
    suspend fun deleteAll(): Int = countAll()
}
