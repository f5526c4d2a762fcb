/*
 * Pairs a notification with its mentioned contacts; the paging key is the notification's id.
 */
package app.home.notifications

import app.feed.model.Contact
import app.feed.model.NotificationEntity
import app.paging.ListItem

data class NotificationUIListItem(
        val notification: NotificationEntity,
        val mentions: List<Contact>
) : ListItem() {

    override fun getKey(): Any? = this.notification.id

}
