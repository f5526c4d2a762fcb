/*
 * Sends a like or dislike for one item through the repository, choosing the call by the like flag.
 */
package app.home.news

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class LikeDislikeJob(
    private val viewModel: NewsDetailsViewModel,
    private val like: Boolean,
    private val targetType: TargetTypeEnum,
    private val targetId: String,
    private val itemId: String
) {
    suspend fun updateLike() {
        try {
            when(like) {
                true -> {
                    viewModel.likesRepository.likeItem(targetType, targetId, itemId)
                }
                else -> {
                    viewModel.likesRepository.dislikeItem(targetType, targetId, itemId)
                }

            }
        } catch (e: Exception) {
            // Failures go to the handler and are not rethrown, so the caller cannot tell whether
            // the change was stored.
            viewModel.viewModelErrorHandler.handleError(e)
        }

    }
}
