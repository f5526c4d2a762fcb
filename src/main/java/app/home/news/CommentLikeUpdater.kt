/*
 * Saves a comment's new like count to the local DAO, keeping the user's own like flag unless this
 * update came from that user.
 */
package app.home.news

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

class CommentLikeUpdater(
    private val viewModel: CommentsViewModel,
    private val commentId: String,
    private val senderId: String,
    private val liked: Boolean,
    private val likeCount: Int
) {
    suspend fun update() {
        val likes = viewModel.commentDaoWrapper.commentDao.getLikeCount(commentId)
        // E.g. another sender's event keeps a stored true, or gives false when no row exists.
        val likesBySender = when {
            viewModel.sharedPrefsStorage.getUserId() == this.senderId -> this.liked
            else -> likes?.likedBySender ?: false
        }
        LikeCountResponse(likeCount, likesBySender).also { commentLikes ->
            viewModel.commentDaoWrapper.commentDao.saveLikeCount(commentId, commentLikes)
        }
    }
}
