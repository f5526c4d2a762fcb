package app.persistence.dao

import app.feed.model.ChannelDraft
import io.reactivex.Observable

abstract class ChannelItemsDao : BaseDao<ChannelDraft?>() {
    /**
     * The returned Observable, its list and each element may all be null.
     */
    abstract fun observeByChannel(channelId: String?): Observable<List<ChannelDraft?>?>?

    /** The drafts of [channelId], again after every change; an empty list while there are none. */
    fun getByChannel(channelId: String): Observable<List<ChannelDraft?>> =
        requireNotNull(observeByChannel(channelId)).map { it.orEmpty() }
}
