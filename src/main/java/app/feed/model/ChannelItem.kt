package app.feed.model

import app.channel.ChannelListItem
import app.paging.ListItem

/**
 * A row of the channel list: one channel with its last message, unread count and pin.
 */
data class ChannelItem(val channel: ChannelListItem) : ListItem() {
    val id: String
        get() = channel.channel.id

    fun channelId(): String = id

    fun key(): String = id

    override fun getKey(): Any? = id
}
