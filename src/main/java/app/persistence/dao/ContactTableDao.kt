package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.feed.model.Contact

/** The workspace's users. */
abstract class ContactTableDao : BaseDao<Contact>() {
    abstract suspend fun findById(id: String?): Contact?

    abstract suspend fun findBySlugOrId(slugOrId: String?): Contact?

    abstract suspend fun loadBySlugsOrIds(slugsOrIds: List<String>): List<Contact>

    abstract fun observeContact(id: String?): LiveData<Contact?>

    /** Counts one more interaction with the contact, which ranks it higher in suggestions. */
    abstract suspend fun markInteracted(id: String?)

    abstract suspend fun updateAvatar(id: String?, avatar: String?)

    abstract suspend fun updateCover(id: String?, cover: String?)

    /** Pages of the contacts the caller's query selects with `SELECT * FROM contact`. */
    abstract fun pagingSourceForQuery(query: SupportSQLiteQuery): DataSource.Factory<Int, Contact>

    /**
     * Pages of the contacts matching the SQL condition [selection], ordered by
     * [orderPrefix] (empty or ending in ", ") and then by name.
     */
    fun queryContacts(selection: String, orderPrefix: String): DataSource.Factory<Int, Contact> =
        pagingSourceForQuery(
            SimpleSQLiteQuery("SELECT * FROM contact WHERE $selection ORDER BY ${orderPrefix}displayName COLLATE NOCASE ASC")
        )
}
