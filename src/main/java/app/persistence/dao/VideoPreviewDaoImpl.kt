/*
 * Stores a thumbnail URL for each widget id in video_preview_data. Writes go to a TableWriter
 * keyed by id, and the if-absent methods run the base class logic inside one writer transaction.
 * findById reads one row from a coroutine.
 */
package app.persistence.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.feed.model.VideoPreviewData
import java.util.concurrent.Callable

/** Room-style implementation of SingleByIdDao over the video_preview_data table. */
class VideoPreviewDaoImpl(private val db: RoomDatabase) : SingleByIdDao() {
    private val writer = TableWriter<VideoPreviewData>(
        db, "video_preview_data", listOf("id", "thumbnailUrl"), listOf("id"),
        { stmt, e ->
            stmt.bindString(1, e.widgetId)
            // bindText is used for the thumbnail, while the id uses bindString, since only the
            // thumbnail is read back as nullable below.
            stmt.bindText(2, e.thumbnailUrl)
        },
        { stmt, e, index -> stmt.bindString(index, e.widgetId) }
    )

    override fun insert(entity: VideoPreviewData) = writer.insert(entity)

    override fun insertEntities(entities: List<VideoPreviewData>) = writer.insertAll(entities)

    override fun update(entity: VideoPreviewData) = writer.update(entity)

    override fun updateEntities(entities: List<VideoPreviewData>) = writer.updateAll(entities)

    override fun insertIfAbsent(entity: VideoPreviewData) = writer.inTransaction { super.insertIfAbsent(entity) }

    override fun insertAllIfAbsent(entities: List<VideoPreviewData>) =
        writer.inTransaction { super.insertAllIfAbsent(entities) }

    override suspend fun findById(id: String?): VideoPreviewData? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM video_preview_data WHERE id = ?", 1)
        query.bindText(1, id)
        // The false flag means the query runs on Room's executor without a transaction.
        return CoroutinesRoom.execute(db, false, Callable {
            // A missing id throws because of the !!, while a null thumbnailUrl passes through as
            // null.
            db.readRows(query) { c -> VideoPreviewData(c.text("id")!!, c.text("thumbnailUrl")) }.firstOrNull()
        })
    }
}
