/*
 * Shows one channel member as a ContactListItemView, which the constructor creates and adds to the
 * Anko context. bind sets the contact and a role label built with MessagingDependencies, which is
 * fetched from Koin on first use. It also keeps the item in currentItem for ContactSheetLauncher.
 */
package app.channel.contact

import app.contact.image.ContactImageLoader
import app.contactlist.ui.ContactListItemView
import app.feed.model.ChannelMemberItem
import app.paging.BindableViewHolder
import androidx.recyclerview.widget.RecyclerView
import app.ui.messaging.format.MessagingDependencies
import com.quaranix.messenger.android.io.model.UserRole
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.zalando.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import org.jetbrains.anko.AnkoContext
import org.koin.core.component.KoinComponent

/**
     * Holds contact list item view.
     */
class ChannelMemberViewHolder(
    private val context: AnkoContext<ChannelMembersAdapter>,
    imageLoader: ContactImageLoader
) : RecyclerView.ViewHolder(ContactListItemView(context.ctx, imageLoader)
    .also { context.addView(it, null) }), KoinComponent {

    private val labelFormatter by lazy { getKoin().get<MessagingDependencies>() }
    internal var currentItem: ChannelMemberItem? = null

    fun bind(item: ChannelMemberItem?) {
        currentItem = item
        // A null item, such as a placeholder, leaves the view showing its previous contents.
        if (item != null) {
            (itemView as ContactListItemView).apply {
                contact = item.member
                val role = with(labelFormatter) {
                    val self = contactUtils.isOwnUser(item.member.id)
                    val isAdmin = item.role == UserRole.ADMIN
                    val isGroup = item.channel.type == ChannelType.GROUP
                    // The own user always gets the you label, admin or not. Another member gets
                    // the admin label only as admin of a GROUP channel, so an admin in any other
                    // channel type gets an empty label.
                    when {
                        self && isAdmin && isGroup -> application.getString(R.string.shared_you)
                        self -> application.getString(R.string.shared_you)
                        isAdmin && isGroup -> application.getString(R.string.messaging_admin)
                        else -> ""
                    }
                }
                this.role = role
            }
        }
    }
}
