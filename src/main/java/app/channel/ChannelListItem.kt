package app.channel

import app.feed.model.Channel
import app.feed.model.ChannelPinned
import app.feed.model.Message
import app.feed.model.UnreadMessageCount

/**
 * What the single and group rows of the channel list have in common.
 */
abstract class ChannelListItem {
    abstract var channel: Channel
    abstract var lastMessage: Message
    abstract var meUnreadMessageCount: UnreadMessageCount
    abstract var channelPinned: ChannelPinned

    /** The id of the row's channel. */
    val id: String
        get() = channel.id

    val pinned: Boolean
        get() = channelPinned.pinned == 1

    val muted: Boolean
        get() = channel.muted == true
}
