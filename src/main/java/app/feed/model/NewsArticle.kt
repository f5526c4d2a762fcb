package app.feed.model

/** A blog article as the article screen's web view helpers name it; see [NewsItem]. */
typealias NewsArticle = NewsItem
