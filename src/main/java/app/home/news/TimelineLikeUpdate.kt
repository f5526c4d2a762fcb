/*
 * Writes a new like count for one article into the timeline, news and wiki article stores, so all
 * three hold the same value.
 */
package app.home.news

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

suspend fun updateTimelineLike(
  viewModel: CommentsViewModel,
  articleId: String,
  senderId: String?,
  likeResponse: Boolean,
  likeCount: Int
) {
  val likes = viewModel.timelineRepository.loadTimelineItem(articleId)?.timelineItem?.likeCountResponse
  // The server's like flag applies only when the current user sent the change. Otherwise the
  // stored timeline flag is kept, or false if there is none.
  val likedBySender = if (viewModel.sharedPrefsStorage.userId == senderId) {
    likeResponse
  } else {
    likes?.likedBySender ?: false
  }

  viewModel.timelineRepository.timelineItemDao.updateLikeCount(
    articleId, LikeCountResponse(likeCount, likedBySender)
  )
  viewModel.newsDao.updateLikeCount(articleId, LikeCountResponse(likeCount, likedBySender))
  viewModel.wikiAppRepository.wikiArticleDao.updateLikeCount(
    articleId, LikeCountResponse(likeCount, likedBySender)
  )
}
