package app.home.timeline

import android.view.View
import app.db.migrations.TimelineUIListItem
import app.photo.details.PhotoGalleryClickHandler
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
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
    /** The post row's header, which reports to the row's mark-as-read listener. */
    constructor(holder: TimelinePostViewHolder, item: TimelineUIListItem?) : this(holder.onClickMarkAsReadHeader, item)

    override fun onClick(v: View?) {
        item?.let { listener.onMarkAsRead(it) }
    }
}

/** Opens the post's images in the photo viewer. */
class ImageGroupClickListener(
    private val images: List<Attachment>,
    private val handler: PhotoGalleryClickHandler
) : View.OnClickListener {
    /** The images of the post bound to [holder]; [item] is that post. */
    constructor(images: List<Attachment>, holder: TimelinePostViewHolder, item: TimelineUIListItem?) : this(images, holder.onClickPhotoGallery)

    /** The images of the shared post bound to [holder]; [item] is that post. */
    constructor(images: List<Attachment>, holder: SharedPostViewHolder, item: TimelineUIListItem?) : this(images, holder.photoGalleryClickHandler)

    override fun onClick(v: View?) {
        handler.openGallery(images)
    }
}

/** A tap on a page or workspace row's shared content opens the row's item, as a tap on the row does. */
class SharedContentClickListener(private val holder: PageItemHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.boundItem?.let { holder.onClickTimelineItem.onClickedTimelineItem(it) }
    }
}

/** A tap on a blog row opens the article the row is bound to when tapped, as a tap on any other row does. */
class TimelineBlogClickListener(
    private val holder: SharedBlogViewHolder,
    private val adapter: TimelineAdapter,
    private val view: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.boundItem?.let { adapter.onClickTimelineItem.onClickedTimelineItem(it) }
    }
}
