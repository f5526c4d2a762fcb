/*
 * Declares storage for uploads waiting on a channel's message. Besides BaseDao's writes, it counts
 * them by channel and file upload and reads a channel's pending uploads once or as an Observable.
 */
package app.persistence.dao

import app.feed.model.AttachmentFileUpload
import app.feed.model.AttachmentUpload
import io.reactivex.Observable

/** Uploads waiting to be attached to a message of a channel. */
abstract class AudienceDao : BaseDao<AttachmentUpload>() {
    abstract fun deleteEntity(entity: AttachmentUpload): Int

    abstract fun countMembers(channelId: String?, fileUploadId: String?): Int

    abstract fun countByGroup(fileUploadId: String?): Int

    abstract fun observeMembers(channelId: String?): Observable<List<AttachmentFileUpload>>

    abstract fun listMembers(channelId: String?): List<AttachmentFileUpload>
}
