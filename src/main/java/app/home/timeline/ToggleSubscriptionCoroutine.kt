package app.home.timeline

import app.feed.model.TimelineItem

class ToggleSubscriptionCoroutine(
    private val viewModel: TimelineViewModel,
    private val item: TimelineItem?
) {
    suspend operator fun invoke() {
        // The item may be null and is passed on as is.
        viewModel.timelineInteractor.toggleSubscription(item)
    }
}
