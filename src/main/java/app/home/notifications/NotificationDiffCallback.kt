package app.home.notifications

import app.paging.ItemDiffCallback
import app.paging.ListItem

class NotificationDiffCallback : ItemDiffCallback() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Data-class equality: both the notification and the mentions must be equal; any other
        // ListItem type makes the cast throw.
        return (oldItem as NotificationUIListItem) == (newItem as NotificationUIListItem)
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return hasSameContent(oldItem as NotificationUIListItem, newItem as NotificationUIListItem)
    }

    /**
     * Contents count as the same whenever the notification ids match.
     */
    private fun hasSameContent(oldItem: NotificationUIListItem, newItem: NotificationUIListItem): Boolean {
        return oldItem.notification.id == newItem.notification.id
    }
}
