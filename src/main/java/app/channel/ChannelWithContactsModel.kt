/*
 * Immutable pairing of a channel with a list of contacts and optional pin state; EMPTY, with no
 * contacts and no pin, is exposed to Java as a static field.
 */
package app.channel

import app.feed.model.Channel
import app.feed.model.ChannelPinned
import app.feed.model.Contact

data class ChannelWithContactsModel(

    val channel: Channel = Channel.emptyChannel,

    val channelContacts: List<Contact> = listOf(),

    val channelPinned: ChannelPinned? = null
) {

    companion object {

        @JvmField
        val EMPTY = ChannelWithContactsModel(
            channel = Channel.emptyChannel,
            channelContacts = listOf()
        )
    }
}
