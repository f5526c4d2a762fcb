/*
 * Requests one timeline item by id for the user id read from shared preferences, and the returned
 * value is not used.
 */
package app.timeline.details

class GetTimelineDetailsAction(val viewModel: TimelineDetailsViewModel, val itemId: String) {

    suspend operator fun invoke() {
        val userId = viewModel.sharedPrefsStorage.getUserId()
        viewModel.timelineInteractor.getTimelineItem(itemId, userId)
    }
}
