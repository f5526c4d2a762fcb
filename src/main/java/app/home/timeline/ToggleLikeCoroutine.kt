/*
 * Flips the current user's like on one timeline item, using its target type and real target id. An
 * item already liked by the sender is disliked; otherwise it is liked. Errors from either call go
 * to the view model's error handler instead of reaching the caller.
 */
package app.home.timeline

import app.db.migrations.TimelineUIListItem

class ToggleLikeCoroutine(
    private val viewModel: TimelineViewModel,
    private val item: TimelineUIListItem
) {
    suspend operator fun invoke() {
        try {
            with(viewModel) {
                item.timelineItem.apply {
                    // A null likeCountResponse counts as not liked, so a like is sent.
                    if (this.likeCountResponse?.likedBySender == true)
                        likesRepository.dislikeItem(
                            targetType,
                            realTargetId,
                            sharedPrefsStorage.getUserId()
                        )
                    else
                        likesRepository.likeItem(
                            targetType,
                            realTargetId,
                            sharedPrefsStorage.getUserId()
                        )
                }
            }
        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.handleError(e)
        }
    }
}
