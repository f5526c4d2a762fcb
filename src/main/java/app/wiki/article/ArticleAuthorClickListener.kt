/*
 * On click, opens the author of the fragment's current article as a sender; with no article or
 * author, nothing happens.
 */
package app.wiki.article

import android.view.View

class ArticleAuthorClickListener(private val fragment: WikiDetailsFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        fragment.wikiArticle?.author?.let { author ->
            fragment.pageCache.openSender(author.toSender())
        }
    }
}
