package app.channel

import app.feed.model.Channel2
import app.feed.model.ChannelPinned
import app.feed.model.Contact

data class ChannelWithContact(

    val channel: Channel2 = Channel2.emptyChannel,

    val contact: Contact = Contact.EMPTY,

    val channelPinned: ChannelPinned? = null
) {

    companion object {

        /**
         * Built once, on first access, with the same values as the constructor defaults.
         */
        val DEFAULT: ChannelWithContact by lazy {
            ChannelWithContact(
                channel = Channel2.emptyChannel,
                contact = Contact.EMPTY,
                channelPinned = null
            )
        }
    }
}
