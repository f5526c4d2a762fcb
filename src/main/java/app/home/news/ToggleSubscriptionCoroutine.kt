/*
 * Toggles the subscription of the given news item through the repository; a null item does
 * nothing.
 */
package app.home.news

import app.feed.model.NewsItem

class ToggleSubscriptionCoroutine(private val viewModel: NewsDetailsViewModel, private val subscription: NewsItem?) {

  suspend fun run() {
    subscription?.let { news ->
      viewModel.commentableRepository.toggleSubscription(news)
    }
  }
}
