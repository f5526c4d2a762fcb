/*
 * Creates the open-channel click handler, using the share fragment's pageCache as its navigator.
 */
package app.sharereceiver

import app.home.channellist.OpenChannelClickHandler
import org.koin.core.definition.Definition

val OpenChannelClickHandlerDefinition: Definition<OpenChannelClickHandler> = {
    OpenChannelClickHandler(navigator = get<ShareReceiverChannelsFragment>().pageCache)
}
