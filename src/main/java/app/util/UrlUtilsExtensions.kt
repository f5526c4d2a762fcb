package app.util

import app.feed.model.NewsItem

// Extension forms of UrlUtils, as UrlNavigator and NewsDetailsFragment call them (url.hasHost(domain)).

fun String?.hasHost(domain: String): Boolean = UrlUtils.hasHost(this, domain)

fun String?.getPageId(): String = UrlUtils.getPageId(this)

fun String?.getWorkspaceId(): String = UrlUtils.getWorkspaceId(this)

fun String?.getWikiId(): String = UrlUtils.getWikiId(this)

fun String?.getFileLibraryId(): String = UrlUtils.getFileLibraryId(this)

fun String?.isBlogViewUrl(domain: String): Boolean = UrlUtils.isBlogViewUrl(this, domain)

fun String?.parseBlogPage(): NewsItem = UrlUtils.parseBlogPage(this)
