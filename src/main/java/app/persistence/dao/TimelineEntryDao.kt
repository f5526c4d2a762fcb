/*
 * Declares the message queries that an implementation of this class must supply on top of
 * BaseDao's writes. They cover deleting by id or channel, looking up by key or remote id, counts
 * and offsets that leave out one contact, the latest creation times, a message's position, a
 * stream of the unsent count and paged reads that join contact and attachment data.
 */
package app.persistence.dao

import androidx.paging.DataSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.feed.model.Message
import app.feed.model.MessageAttachmentUploadFileUpload
import app.feed.model.MessageContactAttachment
import app.feed.model.SyncingState
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

/** Messages of the channels. */
abstract class TimelineEntryDao : BaseDao<Message>() {
    abstract fun deleteById(id: String?): Int

    abstract fun deleteByChannelId(channelId: String?)

    abstract fun observeIdExcludingContactAtOffset(channelId: String?, contact: String?, offset: Long): Observable<String>

    abstract fun observeLatestCreated(channelId: String?): Observable<List<Long>>

    /**
     * Returns the same list as observeLatestCreated, once and from a coroutine, rather than as a
     * stream.
     */
    abstract suspend fun getLatestCreated(channelId: String?): List<Long>

    abstract fun findByKey(key: String?): Message?

    abstract fun findByRemoteId(remoteId: String?): Message?

    abstract fun observeCountExcludingContact(channelId: String?, contact: String?): Observable<Long>

    /**
     * Single emits one position per subscription and does not follow later changes.
     */
    abstract fun getMessagePosition(channelId: String?, messageId: String?): Single<Int>

    abstract suspend fun queryEntriesInternal(state: SyncingState): List<MessageAttachmentUploadFileUpload>

    abstract fun markDeleted(id: String?)

    abstract fun observeUnsentMessages(): Flow<Int>

    /**
     * The caller builds the whole query, so the filtering and ordering of the pages come from that
     * SupportSQLiteQuery.
     */
    abstract fun getPagedMessages(query: SupportSQLiteQuery): DataSource.Factory<Int, MessageContactAttachment>
}
