/*
 * Removes the post with the given id from the timeline repository, with no interactor call.
 */
package app.home.timeline

class DeleteLocalPostCoroutine(
    private val viewModel: TimelineViewModel,
    private val postId: String
) {
    suspend operator fun invoke() {
        viewModel.timelineRepository.removeTimelineItem(postId)
    }
}
