/*
 * Waits for any running load job to finish, then has the view model show the article's identifiers
 * and publish time in the given web view.
 */
package app.home.news

import android.webkit.WebView
import app.feed.model.NewsArticle

suspend fun NewsDetailsFragment.loadNewsItemIntoWebView(
    newsItem: NewsArticle,
    webView: WebView,
    showNews: Boolean
) {
    loadJob?.join()
    viewModel.showNews(
        NewsDetailsViewModel.OpenNewsItemEvent(
            newsItem.appId,
            newsItem.remoteId,
            newsItem.senderId,
            published = newsItem.published
        ),
        webView,
        showNews = showNews
    )
}
