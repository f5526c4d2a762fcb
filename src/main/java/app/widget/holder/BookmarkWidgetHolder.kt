/*
 * Binds the bookmark widget. It sets the empty text and the title from translations or settings,
 * then attaches a new BookmarkAdapter to the list and fills it with the bookmarks from the
 * widget's settings.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.UrlNavigator
import app.db.migrations.SessionPreferences
import app.home.articles.BookmarkAdapter
import app.repository.TranslationsRepository
import app.ui.binding.BookmarkBinding
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R

class BookmarkWidgetHolder(
    private val binding: BookmarkBinding,
    private val urlNavigator: UrlNavigator,
    private val sharedPrefsStorage: SessionPreferences,
    private val translationRepository: TranslationsRepository
) :
    WidgetViewHolder(binding.root) {

    override fun bind(widget: WidgetItem) {
        // The cast throws ClassCastException if this holder is bound to a widget whose settings
        // are not bookmark settings.
        val settings = widget.settings as WidgetSettings.BookmarkingWidgetSettings
        binding.setEmptyText(translationRepository.translate(R.string.widget_bookmark_empty))
        // The title is trimmed only for this test. A null, "" or "   " title falls back to the
        // default translation, while " Links " is shown with its spaces kept.
        binding.setTitle(
            if (settings.title?.trim().isNullOrEmpty())
                translationRepository.translate(R.string.widget_bookmark_default_title)
            else MutableLiveData(settings.title)
        )

        val adapter = BookmarkAdapter(urlNavigator, sharedPrefsStorage)
        with(binding.bookmarksList) {
            layoutManager = LinearLayoutManager(view.context)
            this.adapter = adapter
            setEmptyView(binding.emptyView)
        }

        val bookmarks = settings.bookmarks

        // The list is cleared before the copy, and a null bookmarks list leaves the adapter empty,
        // so the empty view set above can show.
        synchronized(adapter) {
            adapter.bookmarks.clear()
            if (bookmarks != null) adapter.bookmarks.addAll(bookmarks)
            adapter.notifyDataSetChanged()
        }
    }
}
