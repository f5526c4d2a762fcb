package app.wiki.article

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.delay

// Refreshes the like count once a minute; failures are reported and polling goes on.
suspend fun WikiArticleViewModel.likeCountPoller(targetType: TargetTypeEnum, objectId: String, wikiId: String) {
    // Never returns normally. delay sits outside the try, so cancelling the calling coroutine
    // during the wait ends the loop.
    while (true) {
        try {
            likesRepository.getLikeCount(targetType, objectId, hashMapOf(wikiId to wikiId))
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
        delay(60000)
    }
}
