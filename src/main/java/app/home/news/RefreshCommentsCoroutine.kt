/*
 * Reloads one target's comments by calling the view model's comments interactor with clearExisting
 * set.
 */
package app.home.news

class RefreshCommentsCoroutine(
    private val viewModel: CommentsViewModel,
    private val target: CommentTarget
) {
    suspend fun refreshComments() {
        // A null sender id is passed as an empty string.
        viewModel.commentsInteractor.getComments(
            targetType = target.targetType,
            targetId = target.senderId.orEmpty(),
            types = listOf(target.realTargetId),
            clearExisting = true
        )
    }
}
