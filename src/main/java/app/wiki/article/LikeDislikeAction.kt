/*
 * Sends a like or a dislike for one target, depending on the flag given at construction.
 */
package app.wiki.article

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class LikeDislikeAction(
    private val viewModel: WikiArticleViewModel,
    private val isLike: Boolean,
    private val targetType: TargetTypeEnum,
    private val targetId: String,
    private val title: String
) {

    suspend operator fun invoke() {
        // Failures from either repository call go to the view model's error handler, so they never
        // reach the coroutine that invoked this action.
        try {
            if (isLike) {
                viewModel.likesRepository.likeItem(targetType, targetId, title)
            } else {
                viewModel.likesRepository.dislikeItem(targetType, targetId, title)
            }
        } catch (ex: Exception) {
            viewModel.errorHandler.handle(ex)
        }
    }
}
