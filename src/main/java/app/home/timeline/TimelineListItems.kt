package app.home.timeline

import app.db.migrations.TimelineUIListItem
import app.feed.model.TimelineItem

/** This item as a timeline row that has no mentions resolved yet. */
fun TimelineItem.asTimelineListItem(): TimelineUIListItem = TimelineUIListItem(this, emptyList())
