/*
 * Saves a given comment count against the view model's current article.
 */
package app.wiki.article

class UpdateCommentCountJob(private val viewModel: WikiArticleViewModel, private val commentCount: Int) {

    fun run() {
        // Nothing happens until a resource is loaded.
        val wiki = viewModel.articleResource.value ?: return
        viewModel.wikiAppRepository.wikiArticleDao.updateStatus(wiki.value?.id, commentCount)
    }
}
