/*
 * Turns a list of MessageContactAttachment into display items. Each entry is paired with its
 * neighbours so status types can depend on the items before and after it. Entries with a
 * notification type become NotificationMessageItem. All others become ChannelMessage, with
 * alignment set from whether the contact is the own user.
 */
package app.channel.ui

import androidx.arch.core.util.Function
import app.chat.ui.state.Alignment
import app.db.migrations.ChannelMessage
import app.db.migrations.NotificationMessageItem
import app.feed.model.Contact
import app.feed.model.MessageContactAttachment
import com.quaranix.messenger.android.io.persistence.data.Attachment

class MessageTripleMapper<I, O>(
    private val source: ChannelViewModel
) : Function<I, O> {

        override fun apply(i: I): O {
            val viewModel = source
            // The input must be a List of MessageContactAttachment; the result is cast unchecked
            // to O.
            return (i as List<MessageContactAttachment>)
                .toMutableList()
                .apply {
                    // Padding both ends gives every real item a full window. For example, [a, b]
                    // becomes [E, a, b, E], with windows (E,a,b) and (a,b,E), so there is one
                    // output per input. An empty list becomes [E, E] and yields no items.
                    add(0, MessageContactAttachment.EMPTY)
                    add(MessageContactAttachment.EMPTY)
                }
                .windowed(size = 3, step = 1, partialWindows = false)
                .map {
                    Triple(it[0], it[1], it[2])
                }
                .flatMap { (preceding, current, succeeding) ->
                    val channelMessage = current.message
                    // Notification messages skip the neighbour status and alignment work.
                    if (channelMessage.notificationType != null) {
                        listOf(NotificationMessageItem(channelMessage))
                    } else {
                        listOf(
                            ChannelMessage(
                                channelMessage,
                                current.contact ?: Contact.EMPTY,
                                viewModel.getMessageStatusType(current, succeeding),
                                viewModel.getMessageStatusType(current, preceding),
                                if (viewModel.contactUtils.isOwnUser(channelMessage.contact)) {
                                    Alignment.RIGHT
                                } else {
                                    Alignment.LEFT
                                },
                                current.attachment ?: Attachment.EMPTY
                            )
                        )
                    }
                } as O
        }

}
