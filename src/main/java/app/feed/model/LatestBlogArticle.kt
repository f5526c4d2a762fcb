/*
 * Holds the teaser data of a blog article shown in a widget, and builds a relative path to its
 * wide teaser image.
 */
package app.feed.model

import com.quaranix.messenger.android.io.persistence.data.ArticleTarget

data class LatestBlogArticle(
    val articleId: String,
    val widgetId: String,
    val title: String,
    val senderName: String,
    val publishDate: Long?,
    val modified: Long?,
    val teaserImageWideFileId: String?,
    val teaserImageWideSenderId: String?,
    val appDisplayname: String?,
    val articleTarget: ArticleTarget,
    val appTarget: ArticleTarget,
    val senderTarget: ArticleTarget,
    val teaserText: String?,
) {
    fun getTeaserImageUrl(): String {
        // A null sender or file id is inserted as the text "null", and the path has no host.
        return "/web/senders/$teaserImageWideSenderId/documents/$teaserImageWideFileId?type=L"
    }
}
