package app.persistence.dao

import androidx.lifecycle.LiveData
import app.feed.model.FileUpload
import v2.c.i

/**
 * Upload rows. observeByIds returns LiveData, while the other observers return i.
 */
abstract class ListQueryDao : BaseDao<FileUpload>() {
    abstract fun observeByChannel(channelId: String?): i<List<FileUpload?>?>?

    abstract fun observeAll(): i<List<FileUpload?>?>?

    abstract suspend fun loadAll(): List<FileUpload?>?

    abstract fun observeByIds(ids: List<String?>?): LiveData<List<FileUpload?>?>?
}
