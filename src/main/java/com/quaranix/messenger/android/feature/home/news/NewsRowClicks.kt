package com.quaranix.messenger.android.feature.home.news

import app.db.migrations.NewsItem
import app.home.news.NewsNavigator

/*
 * The taps of a news row, as the news list hands them to its navigator.
 */

/** A tap on the row opens the news item. */
internal fun NewsNavigator.onNewsClicked(news: app.feed.model.NewsItem) = navigateToEntity(NewsItem(news))

/** A tap on the sender opens the page of the news item's author. */
internal fun NewsNavigator.onProfileClicked(authorId: String) = navigateToPage(authorId)

/** The id of the sender who published the news item, if known. */
internal val NewsItem.newsAuthor: String?
    get() = news.senderId
