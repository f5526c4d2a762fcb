/*
 * Supplies the file-item actions for a wiki article's more-options menu. Delete does nothing.
 * Copy-link builds the article's URL from the response's sender type, sender slug and wiki slug
 * plus the article id, then puts it on the clipboard.
 */
package app.wiki.article

import app.chat.attachments.copyToClipboard
import app.home.timeline.FileItemActions
import app.moreoptions.BlogOrWikiArticleMoreOption
import app.moreoptions.MoreOption
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import timber.log.Timber

class WikiArticleMoreOptions(
    private val article: WikiArticle,
    private val response: AppResponse,
    private val fragment: WikiDetailsFragment
) : FileItemActions {

    override fun <T : MoreOption> deleteItem(moreOptionItem: T) {
        // Not handled for wiki articles
    }

    override fun <T : MoreOption> copyLink(moreOptionItem: T) {
        // Throws ClassCastException if called with any other MoreOption subtype.
        val option = moreOptionItem as BlogOrWikiArticleMoreOption
        val articleUrl = fragment.pageCache.getWikiArticleLink(
            senderType = response.senderType,
            senderName = response.senderSlug,
            wikiName = response.slug,
            wikiId = article.id
        )
        Timber.d("Wiki article URL: $articleUrl")
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // link is copied.
        fragment.requireContext().copyToClipboard(articleUrl)
    }
}
