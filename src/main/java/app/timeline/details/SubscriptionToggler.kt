/*
 * Hands the given item to the view model's interactor, which flips its subscription.
 */
package app.timeline.details

import app.feed.model.TimelineItem

class SubscriptionToggler(
        private val viewModel: TimelineDetailsViewModel,
        private val item: TimelineItem) {

    suspend fun toggle() {
        viewModel.timelineInteractor.toggleSubscription(item)
    }

}
