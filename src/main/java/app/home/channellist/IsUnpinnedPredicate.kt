package app.home.channellist

import app.feed.model.ChannelItem

object IsUnpinnedPredicate : (ChannelItem) -> Boolean {
    /**
     * Exact complement of IsPinnedPredicate; no pin row counts as unpinned.
     */
    override fun invoke(channelItem: ChannelItem): Boolean =
        !channelItem.channel.pinned
}
