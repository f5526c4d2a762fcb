package com.quaranix.messenger.android.feature.home.channels

import app.home.channellist.ChannelListFragment
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter

/**
 * The channel list of the home screen's channels tab.
 */
class HomeChannelListFragment : ChannelListFragment() {
    override val adapter: ChannelsAdapter by inject()
}
