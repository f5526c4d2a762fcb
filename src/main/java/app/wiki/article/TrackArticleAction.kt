/*
 * Records one analytics event of the wiki-article type, keyed by the view model's analytics key.
 */
package app.wiki.article

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

class TrackArticleAction(private val viewModel: WikiArticleViewModel) {

    /**
     * Unlike the other actions, this one does not suspend and can be called outside a coroutine.
     */
    operator fun invoke() {
        viewModel.analyticsEventRepository.trackEvent(
            viewModel.analyticsKey,
            AnalyticsEventType.WIKI_ARTICLE
        )
    }
}
