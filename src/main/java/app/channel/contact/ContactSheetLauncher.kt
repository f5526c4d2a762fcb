/*
 * Builds and shows a contact bottom sheet for the member bound to a view holder, as a function
 * object. It packs the channel, the contact and the activity's recreateHome flag into the
 * arguments, shows the dialog on the activity's fragment manager and returns it. It returns null
 * when nothing is bound.
 */
package app.channel.contact

import android.os.Bundle
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter

/**
     * Opens the [ChannelContactDialog] with the contact of the current item.
     */
class ContactSheetLauncher(private val viewHolder: ChannelMemberViewHolder, val adapter: ChannelMembersAdapter) : () -> ChannelContactDialog? {
    override fun invoke(): ChannelContactDialog? {
        // Read at call time, so the launcher follows the holder's latest bind.
        val currentItem = viewHolder.currentItem
        return if (currentItem != null) {
            val channel = currentItem.channel
            val contact = currentItem.member
            val shouldRecreateHome = adapter.channelDetailsActivity.recreateHome

            val bottomSheet = ChannelContactDialog().apply {
                arguments = Bundle(2).apply {
                    putParcelable("channel", channel)
                    putParcelable("contact", contact)
                    putBoolean("recreateHomeActivity", shouldRecreateHome)
                }
            }
            bottomSheet.show(adapter.channelDetailsActivity.supportFragmentManager, "ChannelContactBottomSheet")
            bottomSheet
        } else null
    }
}
