/*
 * Binds a latest-wiki-articles widget in the same way as the files widget. It sets the translated
 * empty subtitle and the title through data binding and applies them immediately. It then attaches
 * a new LatestWikiArticlesAdapter whose widgets list is replaced by the model's articles.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.Navigator
import app.repository.TranslationsRepository
import app.ui.binding.AdapterItemWidgetLatestWikisBinding
import app.widget.latestwiki.LatestWikiArticlesAdapter
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R
import androidx.lifecycle.MutableLiveData

class WikiWidgetHolder(
    private val binding: AdapterItemWidgetLatestWikisBinding,
    private val navigator: Navigator,
    private val translationsRepository: TranslationsRepository
) : WidgetViewHolder(binding.root) {
    override fun bind(widget: WidgetItem) {
        val adapter = LatestWikiArticlesAdapter(navigator, translationsRepository)
        // Any settings type other than LatestWikiArticlesWidgetSettings makes this cast throw
        // ClassCastException.
        val settings = widget.settings as WidgetSettings.LatestWikiArticlesWidgetSettings
        binding.subtitleData =
            translationsRepository.translate(R.string.widget_latest_wiki_articles_empty)
        // Null or empty titles fall back to the translated default. This holder does not change
        // the title view's visibility, so a whitespace-only title stays in place.
        binding.titleData = if (settings.title.isNullOrEmpty()) {
            translationsRepository.translate(R.string.widget_latest_wiki_articles_default_title)
        } else {
            MutableLiveData(settings.title)
        }
        binding.executePendingBindings()
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        recyclerView.adapter = adapter
        recyclerView.setEmptyView(binding.subtitleText)

        val model = widget.model
        // Other model types leave the list empty.
        if (model is WidgetUiModel.LatestWikiArticlesWidgetUiModel) {
            synchronized(adapter) {
                adapter.widgets.clear()
                adapter.widgets.addAll(model.latestWikiArticles)
                adapter.notifyDataSetChanged()
            }
        }
    }

}
