/*
 * Binds a latest-blog-articles widget. Each bind builds a new LatestBlogAdapter from the settings'
 * teaser flags and the holder's padding flag, and gives it a vertical linear layout on the
 * recycler view. It then sets the title and fills the adapter only when the model holds blog
 * articles.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.Navigator
import app.contact.image.ContactImageLoader
import app.home.articles.LatestBlogAdapter
import app.ui.binding.LatestBlogWidgetBinding
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R

internal class BlogWidgetHolder(
    private val binding: LatestBlogWidgetBinding, private val navigator: Navigator,
    private val imageLoader: ContactImageLoader,
    private val showPadding: Boolean
) :
    WidgetViewHolder(binding.rootLayout) {
    override fun bind(widget: WidgetItem) {
        // The settings must be LatestBlogArticleWidgetSettings, or this cast throws
        // ClassCastException.
        val settings = widget.settings as WidgetSettings.LatestBlogArticleWidgetSettings
        val adapter = LatestBlogAdapter(
            imageLoader,
            navigator,
            settings.showTeaserImage,
            settings.showTeaserText,
            showPadding
        )
        binding.blogRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
        binding.blogRecyclerView.adapter = adapter
        // Only a null title falls back to the default string resource; an empty title is shown as
        // it is.
        binding.titleText.text = settings.title ?: binding
            .titleText.context.getString(R.string.homepage_blog_widget_default_title)
        val model = widget.model
        // For any other model type the new adapter stays empty.
        if (model is WidgetUiModel.BlogArticlesWidgetUiModel) {
            adapter.setItems(model.latestBlogs)
        }
    }

}
