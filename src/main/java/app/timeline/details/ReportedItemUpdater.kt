/*
 * Marks a stored item as over its report threshold by loading it by id and saving a copy with
 * reportThresholdExceeded set. A missing result or inner item means no write.
 */
package app.timeline.details

class ReportedItemUpdater(
        private val viewModel: TimelineDetailsViewModel,
        private val timelineId: String) {

    suspend fun update() {
        viewModel.timelineRepository.loadTimelineItem(
                timelineId
        )?.let {
            it.timelineItem?.let {
                viewModel.timelineRepository.saveTimelineItem(
                        it.copy(reportThresholdExceeded = true)
                )
            }
        }
    }

}
