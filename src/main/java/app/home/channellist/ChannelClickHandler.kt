package app.home.channellist

import app.feed.model.ChannelItem

/** Called when a row of the channel list is tapped. */
interface ChannelClickHandler {
    fun onChannelClick(channelItem: ChannelItem)
}
