/*
 * Group-channel list entry that overrides the ChannelListItem properties with non-null types and
 * adds the contact who sent the last message.
 */
package app.channel

import app.feed.model.Channel
import app.feed.model.ChannelPinned
import app.feed.model.Contact
import app.feed.model.Message
import app.feed.model.UnreadMessageCount

data class GroupChannelListItemModel(

    override var channel: Channel,

    override var lastMessage: Message,

    override var meUnreadMessageCount: UnreadMessageCount,

    override var channelPinned: ChannelPinned,

    var lastMessageContact: Contact
) : ChannelListItem()
