package app.persistence.dao

import app.feed.model.ChannelDraft
import v2.c.i

abstract class ChannelItemsDao : BaseDao<ChannelDraft?>() {
    /**
     * The returned i, its list and each element may all be null.
     */
    abstract fun observeByChannel(channelId: String?): i<List<ChannelDraft?>?>?
}
