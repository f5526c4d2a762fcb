/*
 * Binds a recommended-articles widget. It builds a LatestBlogAdapter configured from the widget
 * settings and the holder's showTitle flag, sets the description and empty-state texts from
 * translations, and shows either the article list or the "no articles" text depending on the
 * widget's model.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.Navigator
import app.chat.attachments.visibleIfTrue
import app.contact.image.ContactImageLoader
import app.home.articles.LatestBlogAdapter
import app.repository.TranslationsRepository
import app.ui.binding.RecommendedBlogArticleWidgetBinding
import app.util.toLiveData
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R

class RecommendedArticlesWidgetHolder(
    private val binding: RecommendedBlogArticleWidgetBinding,
    private val navigator: Navigator,
    private val imageLoader: ContactImageLoader,
    private val translationsRepository: TranslationsRepository,
    private val showTitle: Boolean
) : WidgetViewHolder(binding.root) {

    override fun bind(widget: WidgetItem) {
        // The cast throws for any other settings type, so only recommended-article widgets may
        // reach this holder.
        val settings = widget.settings as WidgetSettings.RecommendedArticleWidgetSettings
        // A new adapter and layout manager are set on every bind, so a recycled holder never keeps
        // the previous widget's articles.
        val adapter =
            LatestBlogAdapter(
                imageLoader,
                navigator,
                settings.showTeaserImage,
                settings.showTeaserText,
                showTitle
            )
        binding.recommendedBlogWidgetRecyclerView.apply {
            layoutManager = LinearLayoutManager(itemView.context)
            this.adapter = adapter
        }
        // A null or empty settings title falls back to the translated default; for example, ""
        // gives the default text.
        binding.setDescription(
            settings.title.takeIf { !it.isNullOrEmpty() }
                ?.toLiveData()
                ?: translationsRepository.translate(R.string.widget_suggested_blog_articles_default_title)
        )
        // The title binding receives the empty-state text shown when no articles exist.
        binding.setTitle(translationsRepository.translate(R.string.widget_suggested_blog_articles_empty))

        // If we have items then hide empty "No suggested articles" text and show recycler view else other way round
        val isRecommendedBlogListEmpty =
            widget.model?.let { (it as WidgetUiModel.BlogArticlesWidgetUiModel).latestBlogs.isEmpty() } ?: true
        binding.noArticleText.visibleIfTrue(isRecommendedBlogListEmpty)
        binding.recommendedBlogWidgetRecyclerView.isVisible = !isRecommendedBlogListEmpty

        // Items are set only for a blog-articles model; with a null model the adapter stays empty,
        // which matches the empty text shown above.
        if (widget.model is WidgetUiModel.BlogArticlesWidgetUiModel) {
            adapter.setItems(widget.model.latestBlogs)
        }
    }
}
