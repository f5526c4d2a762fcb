package app.home.timeline

import android.view.View
import app.db.migrations.TimelineUIListItem

/** The "mark as read" of a shared post; a holder with no item ignores it. */
class SharedPostMarkAsReadClickListener(
    private val holder: SharedPostViewHolder,
    private val item: TimelineUIListItem?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item?.let { holder.markAsReadClickListener.onMarkAsRead(it) }
    }
}

/** The "mark as read" of a shared blog article; a holder with no item ignores it. */
class SharedBlogMarkAsReadClickListener(
    private val holder: SharedBlogViewHolder,
    private val item: TimelineUIListItem?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item?.let { holder.markAsReadClickListener.onMarkAsRead(it) }
    }
}
