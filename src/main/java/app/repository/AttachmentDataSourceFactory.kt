/*
 * Builds a fresh attachment paging source for one channel on each create call, wiring in the
 * repository's API client, DAO, error handler and the repository itself as coroutine scope.
 */
package app.repository

import androidx.paging.DataSource
import com.quaranix.messenger.android.io.persistence.data.Attachment

class AttachmentDataSourceFactory(private val repository: AttachmentRepository, private val channelId: String): DataSource.Factory<Int, Attachment>() {
    /**
     * A new source is returned on every call because a Paging DataSource cannot be reused once
     * invalidated.
     */
    override fun create(): DataSource<Int, Attachment> {
        return AttachmentRepository.ChatChannelMediaAttachmentPagingSource(
            repository.coyoApiInterface,
            channelId,
            repository.attachmentDao,
            repository.errorHandler,
            repository
        )
    }
}
