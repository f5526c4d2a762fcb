package app.persistence.dao

import androidx.lifecycle.LiveData
import app.feed.model.FileUpload
import io.reactivex.Observable

/**
 * Upload rows. observeByIds returns LiveData, while the other observers return Observable.
 */
abstract class ListQueryDao : BaseDao<FileUpload>() {
    abstract fun observeByChannel(channelId: String?): Observable<List<FileUpload?>?>?

    abstract fun observeAll(): Observable<List<FileUpload?>?>?

    abstract suspend fun loadAll(): List<FileUpload?>?

    abstract fun observeByIds(ids: List<String?>?): LiveData<List<FileUpload?>?>?
}
