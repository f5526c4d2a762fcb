package app.timeline.details

import app.feed.model.TimelineItem

/** Opens the workspace, page or event a shared post points to, after a permission check. */
interface OnClickDetailsTimelineItem {
    fun onClickDetailsTimelineItem(timelineItem: TimelineItem)

    /** A tap on a shared item's content in a details screen. */
    fun onTimelineItemClicked(timelineItem: TimelineItem) = onClickDetailsTimelineItem(timelineItem)
}
