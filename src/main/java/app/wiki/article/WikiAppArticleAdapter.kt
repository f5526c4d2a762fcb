/*
 * Lists wiki articles as rows showing the title and, when wikiArticles is above zero, a
 * sub-article count; a tap hands the row's article to the listener through ArticleClickListener.
 * The public articles list is edited in place, and nothing here notifies the adapter of such
 * changes.
 */
package app.wiki.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WikiArticleItemBinding
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.zalando.engage.android.R

internal class WikiAppArticleAdapter(private val listener: WikiClickListener) :
    RecyclerView.Adapter<WikiAppArticleAdapter.ArticleViewHolder>() {

    init {
        setHasStableIds(true)
    }

    val articles: MutableList<WikiArticle> = mutableListOf()

    override fun getItemCount() = articles.size
    /**
     * Hashes the article id, so the same article keeps the same stable id across rebinds.
     */
    override fun getItemId(i: Int) = articles[i].id.hashCode().toLong()

    override fun onBindViewHolder(holder: ArticleViewHolder, i: Int) {
        with(articles[i]) {
            holder.binding.apply {
                wikiArticleTitleText.text = title
                // Hidden first because holders are recycled: a null wikiArticles then leaves no
                // count from an earlier row.
                subArticlesCount.visibility = View.GONE
                // A value of 3 shows the sub-articles string with 3; 0 or less hides it.
                wikiArticles?.toInt()?.run {
                    if (this > 0) {
                        subArticlesCount.visibility = View.VISIBLE
                        subArticlesCount.text = root.context.getString(
                            R.string.wiki_sub_articles_count, this
                        )
                    } else subArticlesCount.visibility = View.GONE
                }
            }
            // Set on every bind so a recycled row opens the article it now shows.
            holder.binding.root.setOnClickListener(
                ArticleClickListener(
                    holder,
                    this
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ArticleViewHolder(
            WikiArticleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )

    class ArticleViewHolder(val binding: WikiArticleItemBinding, val onClickWiki: WikiClickListener) :
        RecyclerView.ViewHolder(binding.root)
}
