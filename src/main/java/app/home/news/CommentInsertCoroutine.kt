/*
 * Stores one received comment by passing it, as a one-item list, to the view model's comment sync.
 */
package app.home.news

import com.quaranix.messenger.android.io.model.receive.CommentResponse

class CommentInsertCoroutine(
  private val response: CommentResponse,
  private val viewModel: CommentsViewModel
) {

  fun run() {
    viewModel.commentDaoWrapper.syncComments(listOf(response))
  }
}
