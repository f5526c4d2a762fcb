/*
 * Fetches the next timeline page from the server unless isRefreshing is true or null. A response
 * marked as the last page sets isRefreshing to true, so every later call returns without a
 * request.
 */
package app.home.timeline

import app.messenger.util.isLastResponse

class ItemAtEndLoadedCoroutine(private val outer: TimelineViewModel.TimelineItemsCallback) {
    suspend operator fun invoke() {
        if (outer.viewModel.isRefreshing.value == false) {
            with(outer.viewModel) {
                // The stored row count is the server offset of the next page.
                val timelineItemsResponse = outer.viewModel.timelineInteractor.getTimeline(
                    senderId = senderId,
                    offset = timelineRepository.timelineItemDao.countComments(senderId),
                    filter = timelineType
                )
                if (timelineItemsResponse?.isLastResponse() == true)
                    isRefreshing.postValue(true)
            }
        }
    }
}
