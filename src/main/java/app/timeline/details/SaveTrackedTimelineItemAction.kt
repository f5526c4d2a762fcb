package app.timeline.details

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import kotlinx.coroutines.launch

class SaveTrackedTimelineItemAction(val itemId: String, val viewModel: TimelineDetailsViewModel) {

    /**
     * Not suspending; the event is handed to the analytics repository in the view model's scope,
     * off the main thread, where the database may be written.
     */
    operator fun invoke() {
        viewModel.launch { viewModel.analyticsEventRepository.trackEvent(itemId, AnalyticsEventType.TIMELINE_ITEM) }
    }
}
