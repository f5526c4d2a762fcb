package app.home.timeline

import app.db.migrations.TimelineUIListItem

/**
 * Marks a timeline item as read and, if that succeeds, marks the matching
 * local item as read as well.
 */
class ReadTimelineItemLambda(
    private val viewModel: TimelineViewModel,
    private val timelineItem: TimelineUIListItem
) {
    /**
     * The local unread flag is cleared only when readTimelineItem returns non-null, it.isSuccessful() is true,
     * and the item is in the loaded list getValue(). Every entry with a matching id is updated.
     */
    suspend fun run() {
        try {
            viewModel.timelineInteractor.readTimelineItem(
                timelineItem.timelineItem.itemId
            )?.let {
                it.isSuccessful.let {
                    if (it) {
                        // Look up the matching item in the loaded timeline
                        viewModel.timelinePagedList.value?.forEachIndexed { index, item ->
                            if (timelineItem.timelineItem.itemId ==
                                item.timelineItem.itemId) {
                                // Update local entity itself
                                viewModel.timelineRepository.timelineItemDao.setUnread(
                                    item.timelineItem.itemId,
                                    false
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures from the request or the local update go to the handler and are not
            // rethrown.
            viewModel.viewModelErrorHandler.handle(e)
        }
    }
}
