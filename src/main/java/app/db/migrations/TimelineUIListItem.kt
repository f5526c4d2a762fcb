/*
 * Paging list entry for a timeline item, keyed by itemId; mentions is mutable and may be null.
 */
package app.db.migrations

import app.feed.model.Contact
import app.feed.model.TimelineItem
import app.paging.ListItem

data class TimelineUIListItem(
    val timelineItem: TimelineItem,
    var mentions: List<Contact>?
) : ListItem() {
    override fun getKey(): Any? {
        return timelineItem.itemId
    }

}
