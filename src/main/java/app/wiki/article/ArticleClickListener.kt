package app.wiki.article

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * Opens the tapped article through the listener of the holder it is bound to.
 */
class ArticleClickListener(
    private val onClickWiki: WikiClickListener,
    private val article: WikiArticle
) : View.OnClickListener {

    constructor(holder: WikiArticleAdapter.ArticleViewHolder, article: WikiArticle) : this(holder.onClickWiki, article)

    internal constructor(holder: WikiAppArticleAdapter.ArticleViewHolder, article: WikiArticle) : this(holder.onClickWiki, article)

    override fun onClick(view: View?) {
        onClickWiki.onWikiArticleChanged(article)
    }
}
