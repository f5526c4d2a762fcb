/*
 * Configures the article web view, loads the item, then posts false to the refresh-webview
 * trigger.
 */
package app.home.news

import app.feed.model.NewsArticle

suspend fun NewsDetailsFragment.renderArticleWebView(newsItem: NewsArticle) {

    settings.configure(binding.articleWebView)
    loadNewsItem(newsItem, true)

    run {
        likeRefreshState.refreshNewsWebViewTrigger.postValue(false)
    }
}
