/*
 * Requests the like count for one item repeatedly until the coroutine is cancelled, sending errors
 * to the handler so the loop continues.
 */
package app.home.news

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.delay

class LikeCountPoller(
    private val viewModel: NewsDetailsViewModel,
    private val targetType: TargetTypeEnum,
    private val targetId: String,
    private val itemId: String
) {
    suspend fun poll() {
        // refresh the like count once a minute
        while (true) {
            try {
                viewModel.likesRepository.getLikeCount(targetType, targetId, hashMapOf(itemId to itemId))

            } catch (e: Exception) {
                viewModel.viewModelErrorHandler.handleError(e)
            }
            // The wait sits outside the try, so a cancelled delay ends the loop.
            delay(60000)
        }

    }
}
