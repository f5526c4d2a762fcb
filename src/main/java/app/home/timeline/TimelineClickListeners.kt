package app.home.timeline

import android.view.View
import app.db.migrations.TimelineUIListItem
import app.photo.details.PhotoGalleryClickHandler
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * Kind 0 is the like count (toggles the like when likes are shown), 1 the avatar (opens the
 * author), 2 the bell (follows or unfollows).
 */
class ItemClickListener(
    private val kind: Int,
    private val holder: TimelineItemViewHolder,
    private val item: TimelineUIListItem,
    private val showNumbers: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> if (showNumbers) holder.onLikeTimelineItem.onItemLiked(item)
            1 -> holder.onClickTimelineItemAuthor.openProfile(item.timelineItem.author.toSender())
            2 -> holder.onClickSubscription.onTimelineItemSelected(item)
        }
    }
}

/** The sticky header's "mark as read"; a holder with no item ignores it. */
class MarkAsReadClickListener(
    private val listener: OnMarkAsReadListener,
    private val item: TimelineUIListItem?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item?.let { listener.onMarkAsRead(it) }
    }
}

/** Opens the post's images in the photo viewer. */
class ImageGroupClickListener(
    private val images: List<Attachment>,
    private val handler: PhotoGalleryClickHandler
) : View.OnClickListener {
    override fun onClick(v: View?) {
        handler.openGallery(images)
    }
}
