/*
 * Deletes the stored comment with this id through the view model's comment DAO.
 */
package app.home.news

class DeleteCommentCoroutine(
    private val commentId: String,
    private val viewModel: CommentsViewModel
) {

    fun delete() {
        viewModel.commentDaoWrapper.commentDao.deleteById(commentId)
    }
}
