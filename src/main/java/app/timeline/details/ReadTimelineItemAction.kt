/*
 * Marks one item read on the server and, only after a successful response, clears its unread flag
 * in the local timeline table.
 */
package app.timeline.details

import app.feed.model.TimelineItem

class ReadTimelineItemAction(val viewModel: TimelineDetailsViewModel, val timelineItem: TimelineItem) {

    suspend operator fun invoke() {
        try {
            val result = viewModel.timelineInteractor.readTimelineItem(timelineItem.itemId)
            // A null result is treated like a failed response.
            if (result?.isSuccessful == true) {
                viewModel.timelineRepository.timelineItemDao.setUnread(timelineItem.itemId, false)
            }
        } catch (ex: Exception) {
            viewModel.viewModelErrorHandler.handleError(ex)
        }
    }
}
