package app.home.channellist

import app.feed.model.ChannelItem

object IsPinnedPredicate : (ChannelItem) -> Boolean {
    /**
     * A null pinned flag counts as not pinned.
     */
    override fun invoke(channelItem: ChannelItem): Boolean =
        channelItem.channel.details().pinned == true
}
