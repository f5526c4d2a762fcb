package app.timeline.details

import app.feed.model.Contact

/** The contacts mentioned in the post and in its shared item, for linkifying. */
val TimelineDetailsViewModel.TimelineItemWithMentions.mentionList: List<Contact> get() = mentions
