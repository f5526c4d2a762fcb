/*
 * Toggles the subscription of an article through the view model's repository.
 */
package app.wiki.article

import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class ToggleSubscriptionAction(
    private val viewModel: WikiArticleViewModel,
    private val article: WikiArticle?
) {

    suspend operator fun invoke() {
        // A null article makes the call a no-op.
        article?.let {
            viewModel.commentableRepository.toggleSubscription(it)
        }
    }
}
