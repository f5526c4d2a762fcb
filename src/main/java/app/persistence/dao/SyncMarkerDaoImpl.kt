/*
 * Stores one sync marker per channel in messages_syncmarker. Inserts and updates go to a
 * TableWriter built from the three column names, the key list with channelId, a lambda that binds
 * every column and a lambda that binds channelId at a given index. The two if-absent methods run
 * the base class logic inside writer.inTransaction, so its check and its insert form one
 * transaction. findByChannelId reads rows through readRows, and clear empties the table with a
 * single shared DELETE statement.
 */
package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import app.feed.model.MessagesSyncMarker

/** Room-style implementation of SyncMarkerDao over the messages_syncmarker table. */
class SyncMarkerDaoImpl(private val db: RoomDatabase) : SyncMarkerDao() {
    private val writer = TableWriter<MessagesSyncMarker>(
        db, "messages_syncmarker", listOf("channelId", "minLastSyncedUpdatedId", "maxLastSyncedUpdatedId"),
        listOf("channelId"),
        { stmt, e ->
            stmt.bindString(1, e.channelId)
            // Positions 2 and 3 follow the column list given to TableWriter, so reordering that
            // list means renumbering these binds.
            stmt.bindLong(2, e.minLastSyncedUpdatedId)
            stmt.bindLong(3, e.maxLastSyncedUpdatedId)
        },
        { stmt, e, index -> stmt.bindString(index, e.channelId) }
    )

    private val clearStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM messages_syncmarker"
    }

    override fun insert(entity: MessagesSyncMarker) = writer.insert(entity)

    override fun insertEntities(entities: List<MessagesSyncMarker>) = writer.insertAll(entities)

    override fun update(entity: MessagesSyncMarker) = writer.update(entity)

    override fun updateEntities(entities: List<MessagesSyncMarker>) = writer.updateAll(entities)

    override fun insertIfAbsent(entity: MessagesSyncMarker) = writer.inTransaction { super.insertIfAbsent(entity) }

    override fun insertAllIfAbsent(entities: List<MessagesSyncMarker>) =
        writer.inTransaction { super.insertAllIfAbsent(entities) }

    override fun findByChannelId(channelId: String?): MessagesSyncMarker? {
        db.assertNotSuspendingTransaction()
        // At most the first matching row is used, and firstOrNull gives null when the channel has
        // no marker yet.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM messages_syncmarker WHERE channelId = ?", 1)
        query.bindText(1, channelId)
        // The !! calls throw if a stored column comes back null, so every row is expected to have
        // all three values.
        return db.readRows(query) { c ->
            MessagesSyncMarker(
                c.text("channelId")!!,
                c.number("minLastSyncedUpdatedId")!!,
                c.number("maxLastSyncedUpdatedId")!!
            )
        }.firstOrNull()
    }

    override fun clear() {
        db.assertNotSuspendingTransaction()
        val stmt = clearStatement.acquire()
        // The number of deleted rows from executeUpdateDelete is dropped, since clear returns
        // nothing.
        writer.inTransaction { stmt.executeUpdateDelete() }
        clearStatement.release(stmt)
    }
}
