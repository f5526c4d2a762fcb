/*
 * Deletes the post with the given id through the timeline interactor when invoked.
 */
package app.home.timeline

class DeletePostCoroutine(
    private val viewModel: TimelineViewModel,
    private val postId: String
) {
    suspend operator fun invoke() {
        viewModel.timelineInteractor.deletePost(postId)
    }
}
