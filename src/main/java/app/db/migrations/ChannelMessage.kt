/*
 * Wraps a Message with its Contact, grouping positions, alignment, attachment and selection flag
 * as a ChatItem.
 */
package app.db.migrations

import app.chat.ui.state.Alignment
import app.chat.ui.state.GroupPosition
import app.feed.model.Contact
import app.feed.model.Message
import com.quaranix.messenger.android.io.persistence.data.Attachment

data class ChannelMessage(
    override val message: Message,
    val contact: Contact,
    val isBeginningOf: GroupPosition = GroupPosition.None,
    val isEndOf: GroupPosition = GroupPosition.None,
    val alignment: Alignment = Alignment.LEFT,
    val attachment: Attachment = Attachment.EMPTY,
    var selected: Boolean = false,
) : ChatItem(message) {
    /**
     * The id comes from message alone, so it stays the same when selected is toggled, even though
     * selected is a constructor var and so counts in equals and hashCode.
     */
    override fun getItemId(): Any {
        return message.id
    }
}
