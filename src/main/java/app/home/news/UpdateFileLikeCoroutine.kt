/*
 * Records a new like count for a file in the view model's likeCounts map.
 */
package app.home.news

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

class UpdateFileLikeCoroutine(
  private val viewModel: CommentsViewModel,
  private val fileId: String,
  private val senderLink: String,
  private val newLiked: Boolean,
  private val newLikeCount: Int
) {

  suspend fun run() {
    val likeCount = viewModel.commentDaoWrapper.commentDao.getLikeCount(fileId)
    val currentUserId = viewModel.sharedPrefsStorage.getUserId()

    // The liked flag follows newLiked only when the like came from the current user. Otherwise the
    // stored likedBySender is kept, or false if none is stored. For example, another user's like
    // updates the count but leaves this user's flag as it was.
    viewModel.likeCounts[fileId] =
      LikeCountResponse(newLikeCount, if (currentUserId == senderLink) newLiked else likeCount?.likedBySender ?: false)
  }
}
