/*
 * Delegates the subscription toggle for one item to the interactor; nothing here catches its
 * exceptions.
 */
package app.home.timeline

import app.feed.model.TimelineItem

class ToggleSubscriptionCoroutine(
    private val viewModel: TimelineViewModel,
    private val item: TimelineItem
) {
    suspend operator fun invoke() {
        viewModel.timelineInteractor.toggleSubscription(item)
    }
}
