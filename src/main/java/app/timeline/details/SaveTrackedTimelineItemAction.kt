package app.timeline.details

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

class SaveTrackedTimelineItemAction(val itemId: String, val viewModel: TimelineDetailsViewModel) {

    /**
     * Not suspending; the event is handed to the analytics repository.
     */
    operator fun invoke() {
        viewModel.analyticsEventRepository.trackEvent(itemId, AnalyticsEventType.TIMELINE_ITEM)
    }
}
