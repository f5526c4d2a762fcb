/*
 * Binds a list of wiki articles to item rows that show each title. Taps are routed to the listener
 * supplied at construction.
 */
package app.wiki.article

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.setOnSingleClickListener
import app.ui.binding.SubWikiArticleItemBinding
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class WikiArticleAdapter(
    private val onClickWiki: WikiClickListener,
) : RecyclerView.Adapter<WikiArticleAdapter.ArticleViewHolder>() {

    /**
     * The list is replaced as a whole; after replacing it, the caller must notify the adapter so
     * the item count and rows stay in step.
     */
    var articles: List<WikiArticle> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val binding = SubWikiArticleItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ArticleViewHolder(binding, onClickWiki)
    }

    override fun getItemCount(): Int = articles.size

    override fun onBindViewHolder(
        holder: ArticleViewHolder,
        position: Int
    ) = with(holder) {
        // The position must lie within articles; for example, 3 articles accept positions 0 to 2.
        val article: WikiArticle = articles[position]

        // The click handler is reattached on every bind, so a recycled holder always refers to the
        // article it currently shows.
        binding.root.setOnSingleClickListener(ArticleClickListener(this, article))

        binding.articleTitleView.text = article.title
    }

    /**
     * The holder keeps the listener beside the binding so the click handler can reach it.
     */
    class ArticleViewHolder(
        val binding: SubWikiArticleItemBinding,
        val onClickWiki: WikiClickListener
    ) : RecyclerView.ViewHolder(binding.root)


}
