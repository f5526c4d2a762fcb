/*
 * Tells the paged list when two NotificationUIListItems are the same row and when their content
 * matches.
 */
package app.home.notifications

import app.paging.ItemDiffCallback

class NotificationDiffCallback : ItemDiffCallback<NotificationUIListItem>() {
    override fun areItemsTheSame(oldItem: NotificationUIListItem, newItem: NotificationUIListItem): Boolean {
        // Data-class equality: both the notification and the mentions must be equal.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: NotificationUIListItem, newItem: NotificationUIListItem): Boolean {
        return hasSameContent(oldItem, newItem)
    }

    /**
     * Compares only the notification ids, so other fields may differ and still count as the same
     * content.
     */
    private fun hasSameContent(oldItem: NotificationUIListItem, newItem: NotificationUIListItem): Boolean {
        return oldItem.notification.id == newItem.notification.id
    }
}
