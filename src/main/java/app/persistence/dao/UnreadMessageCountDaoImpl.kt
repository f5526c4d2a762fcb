/*
 * Keeps one unread counter per channel and contact pair in unread_message_count. Plain writes go
 * to a TableWriter keyed by both ids. addUnreadMessage first inserts a zero row through the writer
 * and then raises the count by one, both inside one writer transaction. observeCount sums the
 * counts of a contact as LiveData. clearNotifications deletes every row of a channel from a
 * coroutine.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import app.feed.model.UnreadMessageCount
import java.util.concurrent.Callable

/** Room-style implementation of NotificationStateDao over the unread_message_count table. */
class UnreadMessageCountDaoImpl(private val db: RoomDatabase) : NotificationStateDao() {
    private val writer = TableWriter<UnreadMessageCount>(
        db, "unread_message_count", listOf("channelId", "contactId", "count"), listOf("channelId", "contactId"),
        { stmt, e ->
            stmt.bindString(1, e.channelId)
            // The entity's userId is stored in the contactId column.
            stmt.bindString(2, e.userId)
            stmt.bindLong(3, e.unreadCount)
        },
        { stmt, e, index ->
            stmt.bindString(index, e.channelId)
            // The key takes two consecutive positions, starting at the index that TableWriter
            // passes in.
            stmt.bindString(index + 1, e.userId)
        }
    )

    private val deleteByChannelStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM unread_message_count WHERE channelId = ?"
    }

    private val addUnreadStatement = object : SharedSQLiteStatement(db) {
        // The count is raised inside SQL, so the stored value is read and written in one
        // statement.
        override fun createQuery() = "UPDATE unread_message_count SET count = count + 1 WHERE channelId = ? AND contactId = ?"
    }

    override fun insert(entity: UnreadMessageCount) = writer.insert(entity)

    override fun insertEntities(entities: List<UnreadMessageCount>) = writer.insertAll(entities)

    override fun update(entity: UnreadMessageCount) = writer.update(entity)

    override fun updateEntities(entities: List<UnreadMessageCount>) = writer.updateAll(entities)

    override fun insertIfAbsent(entity: UnreadMessageCount) = writer.inTransaction { super.insertIfAbsent(entity) }

    override fun insertAllIfAbsent(entities: List<UnreadMessageCount>) =
        writer.inTransaction { super.insertAllIfAbsent(entities) }

    override fun observeCount(contactId: String?): LiveData<Int> {
        // IFNULL turns the NULL that SUM gives over no rows into 0. A contact with no counters
        // therefore reads as 0.
        val query = RoomSQLiteQuery.acquire("SELECT IFNULL(SUM(count), 0) FROM unread_message_count WHERE contactId = ?", 1)
        query.bindText(1, contactId)
        // The Callable runs again whenever the table is invalidated. The false flag means the read
        // is not wrapped in a transaction.
        return db.invalidationTracker.createLiveData(arrayOf("unread_message_count"), false,
            Callable { db.readRowsKeepQuery(query) { it.getInt(0) }.first() })
    }

    /**
     * Example: the first call for a pair inserts count 0 and the update then makes it 1.
     */
    override fun addUnreadMessage(channelId: String, contactId: String) = writer.inTransaction {
        // The row is made with no unread message when the channel has none yet, then counted up.
        writer.insert(UnreadMessageCount(channelId, contactId, 0))
        val stmt = addUnreadStatement.acquire()
        stmt.bindString(1, channelId)
        stmt.bindString(2, contactId)
        try {
            stmt.executeUpdateDelete()
        } finally {
            addUnreadStatement.release(stmt)
        }
        // Makes the lambda return Unit rather than executeUpdateDelete's Int, so addUnreadMessage
        // returns nothing.
        Unit
    }

    override suspend fun clearNotifications(channelId: String?): Int =
        CoroutinesRoom.execute(db, true, Callable {
            val stmt = deleteByChannelStatement.acquire()
            stmt.bindText(1, channelId)
            try {
                writer.inTransaction { stmt.executeUpdateDelete() }
            } finally {
                deleteByChannelStatement.release(stmt)
            }
        })
}
