/*
 * Marks a stored timeline item as over its report threshold. It does nothing when the item is not
 * stored.
 */
package app.home.timeline

suspend fun updateReportedItem(viewModel: TimelineViewModel, itemId: String) {
    viewModel.timelineRepository.loadTimelineItem(itemId)?.timelineItem?.let { entityCache ->
        viewModel.timelineRepository.saveTimelineItem(entityCache.copy(reportThresholdExceeded = true))
    }
}
