/*
 * Marks the item's relevant share as read on the server and, only if that request succeeds, saves
 * a copy of the item locally with both the share and the item flagged as read.
 */
package app.timeline.details

import app.feed.model.TimelineItem

class ReadShareTimelineItemAction(val viewModel: TimelineDetailsViewModel, val timelineItem: TimelineItem) {

    suspend operator fun invoke() {
        try {
            val sharing = timelineItem.relevantShareResponse
            // A null share or share id skips the request, so result stays null and nothing is
            // saved.
            val result = sharing?.id?.let { viewModel.timelineInteractor.readShareTimelineItem(it) }
            if (result?.isSuccessful == true) {
                val response = sharing.copy(unread = false)
                viewModel.timelineRepository.saveTimelineItem(
                    timelineItem.copy(
                        relevantShareResponse = response,
                        unread = false
                    )
                )
            }
        } catch (ex: Exception) {
            viewModel.viewModelErrorHandler.handleError(ex)
        }
    }
}
