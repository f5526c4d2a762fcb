package app.persistence.dao

import androidx.lifecycle.LiveData
import app.feed.model.FileUpload
import io.reactivex.Flowable

/**
 * Upload rows. observeByIds returns LiveData, while the other observers return Flowable.
 */
abstract class ListQueryDao : BaseDao<FileUpload>() {
    /** The upload assigned to the attachment, as a list of at most one. */
    abstract fun getByAttachmentId(attachmentId: String?): Flowable<List<FileUpload>>

    abstract fun observeAll(): Flowable<List<FileUpload>>

    abstract suspend fun loadAll(): List<FileUpload>

    abstract fun observeByIds(ids: List<String>): LiveData<List<FileUpload>>

    abstract fun deleteEntity(entity: FileUpload): Int
}
