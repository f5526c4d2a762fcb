/*
 * Binds the downloads widget. It sets the empty text and the title, applies the bindings at once,
 * then attaches a new DownloadsAdapter to the list and fills it with the files from the settings.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachments.downloads.DownloadsAdapter
import app.base.Navigator
import app.repository.TranslationsRepository
import app.ui.binding.DownloadsWidgetBinding
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R

class DownloadsWidgetHolder(
    private val binding: DownloadsWidgetBinding,
    private val navigator: Navigator,
    private val translationsRepository: TranslationsRepository
) :
    WidgetViewHolder(binding.root) {

    override fun bind(widget: WidgetItem) {
        val adapter = DownloadsAdapter(navigator)
        val settings = widget.settings as WidgetSettings.DownloadsWidgetSettings
        with(binding) {
            setEmptyText(translationsRepository.translate(R.string.widget_downloads_empty))
            // A title that is null, empty or only whitespace falls back to the default
            // translation.
            title = if (!settings.title.isNullOrBlank())
                MutableLiveData(settings.title)
            else translationsRepository.translate(R.string.widget_downloads_default_title)
            // Forces the data binding to apply the new title and empty text now rather than on the
            // next frame.
            executePendingBindings()
            with(downloadsList) {
                layoutManager = LinearLayoutManager(view.context)
                this.adapter = adapter
                setEmptyView(binding.emptyView)
            }
            // Existing items are cleared first. Null files leave the adapter empty, so the empty
            // view can show.
            settings.files.let {
                synchronized(adapter) {
                    adapter.items.clear()
                    if (it != null) adapter.items.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
