/*
 * Deletes one comment through the view model's interactor and sends any failure to its error
 * handler instead of throwing.
 */
package app.home.news

class DeleteCommentJob(private val viewModel: CommentsViewModel, private val commentId: String) {
    suspend fun run() {
        try {
            if (viewModel.commentsInteractor.deleteComment(commentId).isSuccessful) {
                timber.log.Timber.d("Comment deleted successfully")
            } else {
                // A non-successful response throws nothing itself, so an exception is built here
                // to be reported.
                viewModel.errorHandler.report(IllegalStateException("Comment delete failed"))
            }
        } catch (e: Exception) {
            viewModel.errorHandler.report(e)
        }

    }
}
