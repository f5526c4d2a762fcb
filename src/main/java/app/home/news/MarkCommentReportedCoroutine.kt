/*
 * Flags one stored comment as reported. It loads the comment by id and saves a copy with
 * isReported set to true; all other fields keep their stored values.
 */
package app.home.news

import com.quaranix.messenger.android.io.persistence.data.Comment

class MarkCommentReportedCoroutine(private val commentId: String, private val viewModel: CommentsViewModel) {

  fun run() {
    val comment: Comment = viewModel.commentDaoWrapper.commentDao.getComment(commentId)
    viewModel.commentDaoWrapper.commentDao.save(comment.copy(isReported = true))
  }
}
