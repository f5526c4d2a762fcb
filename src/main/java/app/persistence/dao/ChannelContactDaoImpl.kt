/*
 * Writes rows of the channel_contact table, keyed by the pair of channelId and contactId. Every
 * insert and update goes through one TableWriter, which binds the four columns by position. The
 * if-absent variants run the base-class logic inside writer.inTransaction. deleteByChannelId
 * removes all rows of one channel through a shared statement.
 */
package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.feed.model.ChannelContact

/** Room-style implementation of ChannelContactDao over the channel_contact table. */
class ChannelContactDaoImpl(private val db: RoomDatabase) : ChannelContactDao() {
    /**
     * The first binder fills positions 1 to 4 in the column order listed. The second binds the two
     * key columns starting at the index the writer passes, in the same order as the key list.
     */
    private val writer = TableWriter<ChannelContact>(
        db, "channel_contact", listOf("channelId", "contactId", "active", "deleted"), listOf("channelId", "contactId"),
        { stmt, e ->
            stmt.bindString(1, e.channelId)
            stmt.bindString(2, e.contactId)
            stmt.bindFlag(3, e.active)
            stmt.bindFlag(4, e.deleted)
        },
        { stmt, e, index ->
            stmt.bindString(index, e.channelId)
            stmt.bindString(index + 1, e.contactId)
        }
    )

    private val deleteByChannelStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM channel_contact WHERE channelId = ?"
    }

    override fun insert(entity: ChannelContact) = writer.insert(entity)

    override fun insertEntities(entities: List<ChannelContact>) = writer.insertAll(entities)

    override fun update(entity: ChannelContact) = writer.update(entity)

    override fun updateEntities(entities: List<ChannelContact>) = writer.updateAll(entities)

    /**
     * The base-class insert-if-absent steps run inside writer.inTransaction rather than on their
     * own.
     */
    override fun insertIfAbsent(entity: ChannelContact) = writer.inTransaction { super.insertIfAbsent(entity) }

    override fun insertAllIfAbsent(entities: List<ChannelContact>) =
        writer.inTransaction { super.insertAllIfAbsent(entities) }

    /**
     * Returns the count from executeUpdateDelete, which is the number of rows removed for that
     * channel; 0 when it has none.
     */
    override fun deleteByChannelId(channelId: String?): Int {
        db.assertNotSuspendingTransaction()
        val stmt = deleteByChannelStatement.acquire()
        stmt.bindText(1, channelId)
        try {
            return writer.inTransaction { stmt.executeUpdateDelete() }
        } finally {
            // Releasing in finally hands the statement back to the shared pool even when the
            // delete throws.
            deleteByChannelStatement.release(stmt)
        }
    }
}
