/*
 * Fills a channel-list row from a ChannelItem. The holder keeps the item it last bound and then
 * sets each view from the channel model. The name and avatar are chosen by whether the channel is
 * a single or a group chat. The row's selected state comes from the optional selection tracker,
 * which is keyed by the item's key.
 */
package app.home.channellist

import android.view.View
import androidx.recyclerview.selection.SelectionTracker
import app.channel.GroupChannelListItemModel
import app.channel.SingleChannelListItemModel
import app.contact.image.ContactImageLoader
import app.feed.model.ChannelItem
import app.paging.BindableViewHolder
import app.time.format.DayRenderer
import app.ui.binding.ChannelItemBinding
import app.ui.messaging.notification.MessageSpanRenderer
import io.noties.markwon.Markwon

/**
 * A row of the channel list: avatar, name, last message with its time, unread count, pin and mute.
 */
class ChannelItemViewHolder internal constructor(
    val binding: ChannelItemBinding,
    private val imageLoader: ContactImageLoader,
    private val dayRenderer: DayRenderer,
    private val messageRenderer: MessageSpanRenderer,
    private val markwon: Markwon,
    private val selectionTracker: SelectionTracker<String>?
) : BindableViewHolder<View, ChannelItem>(binding.root) {

    /** The item last bound, null while the row shows a placeholder. */
    var item: ChannelItem? = null
        private set

    override fun bind(item: ChannelItem) {
        this.item = item
        val row = item.channel
        val avatar = binding.avatar
        // This when has no else branch, so a channel model of any other type leaves the name and
        // avatar as the previous bind set them.
        when (row) {
            is SingleChannelListItemModel -> {
                binding.name.text = row.chatPartner.displayName
                imageLoader.displayAvatar(row.chatPartner, avatar.avatarImage, avatar.initialsText)
            }
            is GroupChannelListItemModel -> {
                val name = row.channel.name.orEmpty()
                binding.name.text = name
                // The first letters of the first two non-blank words are used, e.g. "Design  Team
                // Berlin" gives "DT". A blank name gives no initials.
                val initials = name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1) }
                imageLoader.displayAvatar(null, null, initials, avatar.avatarImage, avatar.initialsText)
            }
        }
        val message = row.lastMessage
        // Only the two known row types supply a last-message contact, and any other type gets
        // null.
        val sender = when (row) {
            is SingleChannelListItemModel -> row.lastMessageContact
            is GroupChannelListItemModel -> row.lastMessageContact
            else -> null
        }
        // An empty message id means the channel has no last message. Both texts are cleared so
        // that a recycled row shows no stale message.
        if (message.id.isEmpty()) {
            binding.lastMessage.text = ""
            binding.lastMessageTime.text = ""
        } else {
            // A sender with an empty id is passed as null.
            binding.lastMessage.text = messageRenderer.render(message, sender?.takeIf { it.id.isNotEmpty() })
            binding.lastMessageTime.text = dayRenderer.formatLastMessageTime(message.created)
        }
        val unread = row.meUnreadMessageCount.unreadCount
        // The badge shows only for a count above 0, though its text is set either way.
        binding.unreadCount.visibility = if (unread > 0) View.VISIBLE else View.GONE
        binding.unreadCount.text = unread.toString()
        binding.pinnedIcon.visibility = if (row.pinned) View.VISIBLE else View.GONE
        binding.mutedIcon.visibility = if (row.muted) View.VISIBLE else View.GONE
        // Selection is set on every bind because rows are recycled. With no tracker, a row is
        // never selected.
        itemView.isSelected = selectionTracker?.isSelected(item.key()) == true
    }
}
