package app.home.news

import app.db.migrations.NewsItem

/**
 * Receives the taps on a news row: the row itself or its sender.
 */
interface NewsNavigator {
    fun navigateToEntity(newsItem: NewsItem)

    fun navigateToPage(senderId: String?)
}
