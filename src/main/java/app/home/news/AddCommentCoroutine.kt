/*
 * Stores one comment received over the web socket by passing it to the comment DAO wrapper as a
 * single-item list.
 */
package app.home.news

import com.quaranix.messenger.android.io.model.receive.CommentResponse

internal suspend fun dispatchWebSocketComment(websocketResponse: CommentResponse, viewModel: CommentsViewModel) {
    viewModel.commentDaoWrapper.syncComments(listOf(websocketResponse))
}
