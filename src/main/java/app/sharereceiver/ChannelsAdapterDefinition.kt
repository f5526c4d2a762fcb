package app.sharereceiver

import app.home.channellist.ChannelClickHandler2
import org.koin.core.definition.Definition

/**
 * Needs a ShareReceiverChannelsFragment resolvable in scope to read its pageCache.
 */
val ChannelsAdapterDefinition: Definition<ChannelClickHandler2> = {
    ChannelClickHandler2(navigator = get<ShareReceiverChannelsFragment>().pageCache)
}
