/*
 * Updates the repository's subscription record for one article, reaching the repository through
 * the enclosing subscription scope's view model.
 */
package app.wiki.article

import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class ArticleStoreAction(
    private val article: WikiArticle,
    private val parentScope: WikiArticleViewModel.ArticleSubscriptionScope
) {

    suspend operator fun invoke() {
        parentScope.viewModel.commentableRepository.updateSubscription(article)
    }
}
