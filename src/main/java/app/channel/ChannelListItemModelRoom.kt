/*
 * Mutable row holding a channel, its last message and that message's sender, a contact, the unread
 * count and pin state, each with an empty or null default.
 */
package app.channel

import app.feed.model.Channel
import app.feed.model.ChannelPinned
import app.feed.model.Contact
import app.feed.model.Message
import app.feed.model.UnreadMessageCount

data class ChannelListItemModelRoom (

    var channel: Channel = Channel.emptyChannel,

    var lastMessage: Message? = Message.DEFAULT,

    var meUnreadMessageCount: UnreadMessageCount? = null,

    var contact: Contact? = Contact.EMPTY,

    var lastMessageContact: Contact? = Contact.EMPTY,

    var channelPinned: ChannelPinned? = null
)
