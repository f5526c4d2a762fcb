package app.wiki.article

import app.messenger.util.toWikiArticle

class ArticleSyncLambda(private val viewModel: WikiAppViewModel) {
    suspend operator fun invoke() {
        try {
            // A null result becomes an empty list. Loading is cleared in both cases; failures go to
            // the error handler.
            viewModel.commentableRepository.updateSubscriptions(
                viewModel.wikiAppRepository.getWikiArticles(
                    appId = viewModel.appId, spaceId = viewModel.senderId, wikiId = null
                ).orEmpty().map { article -> article.toWikiArticle() }
            )
            viewModel.loading.postValue(false)
        } catch (e: Exception) {
            viewModel.loading.postValue(false)
            viewModel.errorHandler.handleError(e)
        }
    }
}
