package app.home.news

import app.db.migrations.NewsItem

/**
 * Host of the feeds: opens a news item over the feeds and goes back to them.
 */
interface FragmentInteractionListener {
    fun onNewsItemSelected(newsItem: NewsItem)

    fun onBackToFeeds()

    fun setBottomBarHidden(show: Boolean)
}
