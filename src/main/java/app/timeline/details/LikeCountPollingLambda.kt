/*
 * Polls the like count for one target once a minute, sending the given key and value as a
 * one-entry map. A failed request goes to the view model's error handler and polling carries on.
 */
package app.timeline.details

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.delay

class LikeCountPollingLambda(
    private val viewModel: TimelineDetailsViewModel,
    private val targetType: TargetTypeEnum,
    private val targetId: String,
    private val key: String,
    private val value: String
) {
    suspend fun run() {
        // The loop has no exit condition, so it ends only when the calling coroutine is cancelled,
        // which the cancellable delay observes.
        while (true) {
            try {
                viewModel.likesRepository.getLikeCount(
                    targetType,
                    targetId,
                    hashMapOf<String?, String?>(key to value)
                )
            } catch(e: Exception) {
                viewModel.viewModelErrorHandler.handle(e)
            }
            // Delay for one minute and do another poll
            delay(60000)
        }
    }
}
