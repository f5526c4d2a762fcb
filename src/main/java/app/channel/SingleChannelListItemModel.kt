/*
 * A channel list entry that, besides the channel, last message, unread count and pinned state it
 * overrides, carries the chat partner and the last message's contact.
 */
package app.channel

import app.feed.model.Channel
import app.feed.model.ChannelPinned
import app.feed.model.Contact
import app.feed.model.Message
import app.feed.model.UnreadMessageCount

data class SingleChannelListItemModel(
        override var channel: Channel,
        override var lastMessage: Message,
        override var meUnreadMessageCount: UnreadMessageCount,
        override var channelPinned: ChannelPinned,
        val chatPartner: Contact,
        val lastMessageContact: Contact,
): ChannelListItem()
