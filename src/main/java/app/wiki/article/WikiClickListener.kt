package app.wiki.article

import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * Told when the user picks another wiki article to show.
 */
interface WikiClickListener {
    fun onWikiArticleChanged(wikiArticle: WikiArticle)
}
