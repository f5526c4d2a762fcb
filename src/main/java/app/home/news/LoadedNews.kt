package app.home.news

import app.feed.model.NewsItem

/**
 * The article the news details screen last loaded into its web view, kept to load it again and to
 * poll its like and comment counts.
 */
class LoadedNews(private val news: NewsItem) {
    fun getNews(): NewsItem = news
}
