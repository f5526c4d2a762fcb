/*
 * Writes the given count to the repository for the item the view model currently holds; with no
 * item loaded, nothing is written.
 */
package app.timeline.details

class CommentCountUpdater(
        private val viewModel: TimelineDetailsViewModel,
        private val count: Int) {

    fun update() {
        viewModel.timelineItem.value?.let {
            viewModel.timelineRepository.updateTimelineItemCount(timelineItemId = it.timelineItem.itemId, count = count)
        }
    }
    
}
