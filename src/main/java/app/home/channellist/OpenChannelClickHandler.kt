/*
 * Opens the clicked item's channel through the navigator, passing false as the second argument.
 */
package app.home.channellist

import app.base.Navigator
import app.feed.model.ChannelItem

class OpenChannelClickHandler(val navigator: Navigator) : ChannelClickHandler {

    override fun onChannelClick(channelItem: ChannelItem) {
        navigator.openChannel(channelItem.channel.channel, false)
    }
}
