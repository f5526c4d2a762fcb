/*
 * Immutable pairing of a channel with one contact and an optional pin record; DEFAULT holds the
 * empty values, built on first access and then reused.
 */
package app.channel

import app.feed.model.Channel
import app.feed.model.ChannelPinned
import app.feed.model.Contact

data class ChannelWithContact(

    val channel: Channel = Channel.emptyChannel,

    val contact: Contact = Contact.EMPTY,

    val channelPinned: ChannelPinned? = null
) {

    companion object {

        val DEFAULT: ChannelWithContact by lazy {
            ChannelWithContact(
                channel = Channel.emptyChannel,
                contact = Contact.EMPTY,
                channelPinned = null
            )
        }
    }
}
