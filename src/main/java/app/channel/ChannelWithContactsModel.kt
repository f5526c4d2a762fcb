package app.channel

import app.feed.model.Channel2
import app.feed.model.ChannelPinned
import app.feed.model.Contact

data class ChannelWithContactsModel(

    val channel: Channel2 = Channel2.emptyChannel,

    val channelContacts: List<Contact> = listOf(),

    val channelPinned: ChannelPinned? = null
) {

    companion object {

        @JvmField
        val EMPTY = ChannelWithContactsModel(
            channel = Channel2.emptyChannel,
            channelContacts = listOf()
        )
    }
}
