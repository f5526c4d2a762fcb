package app.persistence.dao

import app.feed.model.ChannelPinned

/** Pinned flags of channels. */
abstract class ContactDao : BaseDao<ChannelPinned>() {
    abstract fun deleteByChannelId(channelId: String?)
}
