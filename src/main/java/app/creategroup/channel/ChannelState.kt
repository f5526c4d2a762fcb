/*
 * States of group creation: idle, loading, or done with the new channel.
 */
package app.creategroup.channel

import app.feed.model.Channel

sealed class ChannelState {
    object Idle : ChannelState()
    object Loading : ChannelState()
    data class Done(val channel: Channel) : ChannelState()
}
