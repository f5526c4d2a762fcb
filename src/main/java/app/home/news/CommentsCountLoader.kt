/*
 * Fetches the comment count for one news item and writes it to the news DAO, reporting request
 * failures and processing or storage failures to the error handler.
 */
package app.home.news

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class CommentsCountLoader(
    private val viewModel: NewsDetailsViewModel,
    private val targetType: TargetTypeEnum,
    private val targetId: String,
    private val itemId: String
) {
    suspend fun load() {
        try {
            viewModel.commentsInteractor.getComments(targetType, targetId, listOf(itemId)).let { counts ->
                try {
                    // A missing body updates nothing; only the entry keyed by itemId stores its
                    // totalElements as the count.
                    counts.body()?.forEach { (commentId, response) ->
                        if (commentId == itemId) {
                            viewModel.newsDao.updateCommentCount(itemId, response.totalElements)
                        }
                    }
                } catch (e: Exception) {
                    viewModel.viewModelErrorHandler.handleError(e)
                }
            }
        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.handleError(e)
            return
        }
    }
}
