/*
 * Performs one like or dislike of a comment through the view model's likes repository. Any
 * Exception is passed to its error handler, so execute does not rethrow it.
 */
package app.home.news

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class LikeDislikeCommentJob(
    private val viewModel: CommentsViewModel,
    private val isLike: Boolean,
    private val targetType: TargetTypeEnum,
    private val targetId: String,
    private val commentId: String
) {

    suspend fun execute() {
        try {
            if (isLike)
                viewModel.likesRepository.likeItem(targetType, targetId, commentId)
            else
                viewModel.likesRepository.dislikeItem(targetType, targetId, commentId)
        } catch (ex: Exception) {
            viewModel.errorHandler.handle(ex)
        }
    }

}
