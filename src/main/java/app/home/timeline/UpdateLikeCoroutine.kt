/*
 * Stores a new like count for one timeline item, keeping the item's liked-by-sender flag unless
 * the current user is the sender.
 */
package app.home.timeline

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

suspend fun updateLike(
    viewModel: TimelineViewModel,
    itemId: String,
    senderId: String,
    liked: Boolean,
    count: Int
) {
    val entity = viewModel.timelineRepository.timelineItemDao.getLikeCount(itemId)

    // Only update the likedBySender field if we're changing my sent post.
    val isLikedBySender = if (viewModel.sharedPrefsStorage.getUserId() == senderId)
        liked
    else
        entity?.likedBySender ?: false

    val likeCounter = LikeCountResponse(count = count, likedBySender = isLikedBySender)
    viewModel.timelineRepository.timelineItemDao.updateLikeCount(itemId, likeCounter)
}
