/*
 * Paging list entry wrapping a feed news item, keyed by its id.
 */
package app.db.migrations

import app.paging.ListItem

data class NewsItem (
    val news: app.feed.model.NewsItem,
) : ListItem() {
    override fun getKey(): Any? {
        return news.id
    }
}
