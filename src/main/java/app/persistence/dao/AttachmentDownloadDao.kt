package app.persistence.dao

import app.feed.model.AttachmentDownload
import io.reactivex.Observable

/** Downloads of attachments, by the download manager's id. */
abstract class AttachmentDownloadDao : BaseDao<AttachmentDownload>() {
    abstract suspend fun deleteByDownloadId(downloadId: Long): Int

    abstract fun observeDownloadIds(attachmentId: String?): Observable<List<Long>>
}
