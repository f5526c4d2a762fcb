package app.home.channellist

import app.feed.model.ChannelItem

object IsPinnedPredicate : (ChannelItem) -> Boolean {
    /**
     * A channel without a pin row counts as not pinned.
     */
    override fun invoke(channelItem: ChannelItem): Boolean =
        channelItem.channel.pinned
}
