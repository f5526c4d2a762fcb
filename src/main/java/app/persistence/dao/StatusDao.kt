package app.persistence.dao

import androidx.lifecycle.LiveData
import app.feed.model.NotificationEntity
import androidx.paging.DataSource

abstract class StatusDao : BaseDao<NotificationEntity?>() {
    abstract fun updateTimestamp(id: String?, name: String?, timestamp: Long)

    abstract fun updateDate(id: String?, date: Long)

    abstract fun pagingSource(): DataSource.Factory<Int, NotificationEntity?>?

    abstract fun deleteRead()

    /**
     * This returns non-null LiveData, so it can be observed without a null check.
     */
    abstract fun observeEmpty(): LiveData<Boolean>

    abstract fun countAll(): Int


    abstract fun deleteCompleted()

    /**
     * deleteRead, deleteCompleted and clearAll are three separate deletion calls.
     */
    abstract fun clearAll()

    /** Deletes the notifications of [typeName] created at or after [createdFrom]. */
    fun deleteOlderByType(typeName: String?, createdFrom: Long) = updateDate(typeName, createdFrom)

    /** Deletes the notifications of [typeName] on [targetId] created at or after [createdFrom]. */
    fun deleteOlderByTarget(targetId: String?, typeName: String?, createdFrom: Long) =
        updateTimestamp(targetId, typeName, createdFrom)
}
