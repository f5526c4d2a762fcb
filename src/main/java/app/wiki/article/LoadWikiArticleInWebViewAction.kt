package app.wiki.article

class LoadWikiArticleInWebViewAction(
    private val fragment: WikiDetailsFragment
) {

    suspend fun invoke() {
        val job = fragment.loadJob
        // Waits for any pending load so wikiArticle is read after it finishes. A null job skips
        // the wait.
        job?.join()
        // Nothing is loaded while wikiArticle is null.
        fragment.wikiArticle?.let {
            fragment.getViewModel().loadWidgetLayout(
                WikiArticleViewModel.OpenArticleEvent(
                    wikiId = it.id,
                    appId = it.appId,
                    creatorId = it.senderId.orEmpty(),
                    creationDate = it.typeName.orEmpty(),
                    revisionNumber = it.revisionNumber.toString()
                ),
                fragment.getBinding().articleWebView
            )
        }
    }
}
