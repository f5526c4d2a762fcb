/*
 * Loads more comments from the network when the local paged list reaches its last item, using the
 * stored comment count as the next offset.
 */
package app.home.news

import androidx.paging.PagedList
import kotlinx.coroutines.launch

class ItemAtEndCallback(
    private val viewModel: CommentTarget,
    private val owner: CommentsViewModel.CommentsViewModelCallbacks,
    private val itemId: String
) : PagedList.BoundaryCallback<CommentListItem>() {

    constructor(target: CommentTarget, viewModel: CommentsViewModel, itemId: String) :
        this(target, CommentsViewModel.CommentsViewModelCallbacks(viewModel), itemId)

    override fun onItemAtEndLoaded(itemAtEnd: CommentListItem) {
        owner.viewModel.launch {
            val totalLoadedItems = owner.viewModel.commentDaoWrapper
                .getLoadedCommentsCount(itemId, viewModel.targetType)
            // Only fetch the next page once at least a full page is stored locally
            if (totalLoadedItems >= 20) {
                owner.viewModel.commentsInteractor.getComments(
                    viewModel.targetType,
                    viewModel.senderId ?: "",
                    listOf(viewModel.realTargetId),
                    totalLoadedItems,
                    20
                )
            }
        }
    }
}
