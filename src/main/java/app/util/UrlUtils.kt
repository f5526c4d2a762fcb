/*
 * Pulls ids out of app links by cutting the URL after a known prefix and taking the next path
 * segment, and checks whether a link is a blog view on a given host. Null or empty input gives an
 * empty string or empty item; other input is parsed with URI and needs a host.
 */
package app.util

import app.feed.model.NewsItem
import java.net.URI

/**
 * Utility object for parsing URLs
 */
object UrlUtils {

    /**
     * Any parse failure, including a malformed URL, gives false instead of an exception.
     */
    fun hasHost(url: String?, domain: String): Boolean {
        return if (url.isNullOrEmpty()) {
            false
        } else try {
            val uri = URI(url)
            uri.host == domain
        } catch (e: Exception) {
            false
        }
    }

    fun getPageId(url: String?): String {
        return if (url.isNullOrEmpty()) {
            ""
        } else {
            val host: String = URI(url).host
            val domain = "https://${host}/pages/"
            val path = url.substring(domain.length, url.length)
            path.split("/").first()
        }
    }

    /**
     * Same cut as getPageId, with /workspaces/ as the prefix.
     */
    fun getWorkspaceId(url: String?): String {
        return if (url.isNullOrEmpty()) {
            ""
        } else {
            val host: String = URI(url).host
            val domain = "https://${host}/workspaces/"
            val path = url.substring(domain.length, url.length)
            path.split("/").first()
        }
    }

    fun getPageOrWorkspaceId(url: String?): String {
        return if (url.isNullOrEmpty()) {
            ""
        } else {
            val host: String = URI(url).host
            val domain = "https://${host}/(pages|workspaces)/"
            val regex = domain.toRegex()
            val result = regex.find(url)
            val startIndex = result?.value?.length ?: 0
            val path = url.substring(startIndex, url.length)
            path.split("/").first()
        }
    }

    fun getWikiId(url: String?): String {
        return if (url.isNullOrEmpty()) {
            ""
        } else {
            val host: String = URI(url).host
            // The greedy .* makes the cut follow the last /apps/wiki/ in the URL.
            val domain = "https://${host}/(pages|workspaces)/.*/apps/wiki/"
            val regex = domain.toRegex()
            val result = regex.find(url)
            val startIndex = result?.value?.length ?: 0
            val path = url.substring(startIndex, url.length)
            path.split("/").first()
        }
    }

    fun getFileLibraryId(url: String?): String {
        return if (url.isNullOrEmpty()) {
            ""
        } else {
            val host: String = URI(url).host
            val domain = "https://${host}/(pages|workspaces)/.*/apps/file-library/"
            val regex = domain.toRegex()
            val result = regex.find(url)
            val startIndex = result?.value?.length ?: 0
            val path = url.substring(startIndex, url.length)
            path.split("/").first()
        }
    }

    fun isBlogViewUrl(url: String?, domain: String): Boolean {
        return hasHost(url, domain) && if (url.isNullOrEmpty()) {
            false
        } else {
            // Only /pages/ links match, and matches requires the whole URL to fit the pattern, not
            // just a part of it.
            val matcher =
                "https://${domain}\\/pages\\/(.*)\\/apps\\/blog\\/(.*)\\/view\\/(.*)"
                    .toRegex()
            matcher.matches(url)
        }
    }

    fun parseBlogPage(url: String?): NewsItem {
        return if (url.isNullOrEmpty()) {
            NewsItem.empty()
        } else {
            val uri = URI(url)
            val domain: String = uri.host
            val lastIndex = url.lastIndexOf('/') + 1
            val blogId = url.substring(lastIndex)

            val pattern = "https://${domain}/(pages|workspaces)/(.*)/apps/blog/"
            val match = pattern.toRegex().find(url)
            val startIndex = match?.value?.length ?: 0

            val endIndex = url.lastIndexOf("/view")
            val channelId = url.substring(startIndex, endIndex)
            val widgetId = getPageOrWorkspaceId(url)

            return NewsItem(
                id = blogId,
                appId = channelId,
                senderId = widgetId
            )
        }
    }
}
