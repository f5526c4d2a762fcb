/*
 * Turns a joined database row into a list item by copying its attachments and, when present, its
 * permission fields onto the embedded timeline item. That item is mutated in place and then
 * wrapped.
 */
package app.home.timeline

import androidx.arch.core.util.Function
import app.db.migrations.TimelineUIListItem
import app.feed.model.TimelineItem
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse

object TimelineStateMapper : Function<TimelineItem.TimelineItemWithAttachment, TimelineUIListItem> {
    override fun apply(input: TimelineItem.TimelineItemWithAttachment): TimelineUIListItem {
        return with(input) {
            timelineItem.attachments = attachments
            // Null permissions leave whatever permissions the item already holds.
            permissions?.run {
                timelineItem.permissions = PermissionsResponse(
                    edit = edit,
                    like = like,
                    share = share,
                    comment = comment,
                    delete = delete,
                    actAsSender = actAsSender,
                    accessOriginalAuthor = accessOriginalAuthor
                )
            }
            // This mapper always passes an empty list as the second argument.
            return@with TimelineUIListItem(timelineItem, emptyList())
        }
    }
}
