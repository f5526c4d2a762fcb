package app.wiki.article

import app.gartavex.messenger.util.toWikiArticle

class ArticleSyncLambda(private val viewModel: WikiAppViewModel) {
    suspend operator fun invoke() {
        try {
            // A null result becomes an empty list. Loading is cleared only on success; failures go
            // to the error handler.
            viewModel.commentableRepository.updateSubscriptions(
                viewModel.wikiAppRepository.getWikiArticles(
                    page = viewModel.appId, blogType = viewModel.senderId, null
                ).orEmpty().map { article -> article.toWikiArticle() }
            )
            viewModel.loading.value = false
        } catch (e: Exception) {
            viewModel.errorHandler.setErrorState(e)
        }
    }
}
