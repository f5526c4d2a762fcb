package app.persistence.dao

import app.feed.model.PendingDelete

/** Time-tracking spans. */
abstract class PendingDeleteDao : BaseDao<PendingDelete>() {
    abstract suspend fun clearPending()

    abstract suspend fun loadPending(): List<PendingDelete>

    abstract suspend fun finishLatest(endTime: Long)
}
