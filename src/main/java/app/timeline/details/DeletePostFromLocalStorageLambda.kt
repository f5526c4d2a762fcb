package app.timeline.details

/**
 * Deletes a post in local storage
 */
class DeletePostFromLocalStorageLambda(
    private val viewModel: TimelineDetailsViewModel,
    private val postId: String
) {
    /**
     * The local removal is issued before FINISH is sent to the screen.
     */
    fun run() {
        // Delete from local storage
        viewModel.timelineRepository.removeTimelineItem(postId)

        // Signal the screen to finish
        viewModel.state.postValue(
            ScreenEvent.FINISH
        )
    }
}
