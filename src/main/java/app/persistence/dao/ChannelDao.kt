/*
 * Declares the channel DAO: observers over a channel and its member rows, existence and key
 * lookups, deletion, a field update, and paging sources for members and for queries the caller
 * builds. Several stream and factory return types are nullable, so callers check them before use.
 */
package app.persistence.dao

import app.channel.ChannelListItemModelRoom
import app.channel.ChannelWithContact
import app.feed.model.Channel
import app.feed.model.ChannelMemberItem
import androidx.paging.DataSource
import androidx.sqlite.db.SupportSQLiteQuery
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

abstract class ChannelDao : BaseDao<Channel?>() {
    abstract fun observeById(channelId: String?): Observable<Channel?>?

    abstract fun existsById(channelId: String?): Single<Boolean?>?

    abstract fun deleteById(channelId: String?)

    abstract fun updateField(id: String?, updated: Long, updatedId: String?)

    /**
     * Pages the ChannelMemberItem rows of one channel, and the factory itself may be null.
     */
    abstract fun pagingSourceFor(channelId: String?): DataSource.Factory<Int, ChannelMemberItem?>?

    abstract fun observeMembers(channelId: String?): Observable<MutableList<ChannelWithContact?>?>?

    abstract fun findIdByKey(key: String?): Maybe<Long>

    /**
     * The caller builds and passes in the SupportSQLiteQuery; the paging source it returns may be null.
     */
    abstract fun pagingSourceForQuery(query: SupportSQLiteQuery): DataSource.Factory<Int, ChannelListItemModelRoom?>?
}
