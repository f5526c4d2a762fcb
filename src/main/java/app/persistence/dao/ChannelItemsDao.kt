package app.persistence.dao

import app.feed.model.ChannelDraft
import io.reactivex.Observable

abstract class ChannelItemsDao : BaseDao<ChannelDraft?>() {
    /**
     * The returned Observable, its list and each element may all be null.
     */
    abstract fun observeByChannel(channelId: String?): Observable<List<ChannelDraft?>?>?
}
