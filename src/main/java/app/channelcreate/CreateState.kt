/*
 * States of channel creation: idle, busy with a contact, or done with the resulting channel.
 */
package app.channelcreate

import app.feed.model.Channel
import app.feed.model.Contact

sealed class CreateState {
    object Idle : CreateState()
    data class CreatingSingleChannel(val contact: Contact) : CreateState()
    data class ChannelCreated(val channel: Channel) : CreateState()
}
