/*
 * Waits for the fragment's loadJob to finish, if one is set, and then opens the loaded article in
 * the fragment's web view. Nothing happens when no article is loaded.
 */
package app.wiki.article

class LoadWikiArticleInWebViewAction(
    private val fragment: WikiDetailsFragment
) {

    suspend fun invoke() {
        val job = fragment.loadJob
        job?.join()
        fragment.wikiArticle?.let {
            fragment.viewModel.loadWidgetLayout(
                WikiArticleViewModel.OpenArticleEvent(
                    articleId = it.id,
                    appIdOrSlug = it.appId,
                    senderId = it.senderId.orEmpty(),
                    typeName = it.typeName.orEmpty(),
                    revisionNumber = it.revisionNumber.toString()
                ),
                fragment.binding.articleWebView
            )
        }
    }
}
