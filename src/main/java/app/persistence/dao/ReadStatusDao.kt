package app.persistence.dao

import app.feed.model.AnalyticsEntity

/** Analytics events waiting to be reported. */
abstract class ReadStatusDao : BaseDao<AnalyticsEntity>() {
    abstract suspend fun loadAll(): List<AnalyticsEntity>

    /** Marks the events as sent to the server at [readTimeStamp], by default now. */
    abstract suspend fun markItemsRead(itemIds: List<String>, readTimeStamp: Long = System.currentTimeMillis())
}
