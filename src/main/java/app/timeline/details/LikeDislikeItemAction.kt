/*
 * Sends either a like or a dislike for one item, chosen by isLike, with its target type and author
 * id, through the view model's likes repository.
 */
package app.timeline.details

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class LikeDislikeItemAction(
    val viewModel: TimelineDetailsViewModel,
    val isLike: Boolean,
    val targetType: TargetTypeEnum,
    val itemId: String,
    val authorId: String,
    val payload: String
) {
    suspend operator fun invoke() {
        try {
            if (isLike) {
                viewModel.likesRepository.likeItem(targetType, itemId, authorId)
            } else {
                viewModel.likesRepository.dislikeItem(targetType, itemId, authorId)
            }
        } catch (ex: Exception) {
            // Any exception from the repository goes to the view model's error handler instead of
            // propagating to the caller.
            viewModel.viewModelErrorHandler.handleError(ex)
        }
    }
}
