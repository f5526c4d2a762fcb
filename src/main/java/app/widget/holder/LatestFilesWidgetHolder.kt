/*
 * Binds a latest-files widget through data binding. It sets the translated empty-state subtitle
 * and the title, and applies them at once. It then attaches a new LatestFilesAdapter and fills its
 * item list from the model's file data.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.Navigator
import app.contact.image.ContactImageLoader
import app.files.recent.LatestFilesAdapter
import app.repository.TranslationsRepository
import app.ui.binding.LatestFilesWidgetBinding
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R
import androidx.lifecycle.MutableLiveData

internal class LatestFilesWidgetHolder(
    private val binding: LatestFilesWidgetBinding, private val navigator: Navigator,
    private val translationsRepository: TranslationsRepository,
    imageLoader: ContactImageLoader
) : WidgetViewHolder(binding.root) {
    override fun bind(widget: WidgetItem) {
        val adapter = LatestFilesAdapter(navigator)
        val settings = widget.settings as WidgetSettings.LatestFilesWidgetSettings
        binding.subtitle = translationsRepository.translate(R.string.widget_latest_files_empty)
        // A null or empty title uses the translated default; a title that is set is wrapped in
        // MutableLiveData as the binding's title value.
        if (!settings.title.isNullOrEmpty()) {
            binding.title = MutableLiveData(settings.title)
        } else {
            binding.title =
                translationsRepository.translate(R.string.widget_latest_files_default_title)
        }
        // This is true only for a title made of whitespace alone, such as two spaces, and it hides
        // the title view. Null or empty titles keep the view visible with the default text.
        val isSpecifiedButEmpty =
            settings.title != null && settings.title.isNotEmpty() && settings.title.trim()
                .isEmpty()
        binding.titleView.visibility =
            if (isSpecifiedButEmpty) View.GONE else View.VISIBLE
        // Pushes the subtitle and title into the views now instead of at the next frame.
        binding.executePendingBindings()
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        recyclerView.adapter = adapter
        // The subtitle view, which holds the empty text, serves as the list's empty view.
        recyclerView.setEmptyView(binding.subtitleView)
        val model = widget.model
        if (model is WidgetUiModel.LatestFilesWidgetUiModel) {
            val latestFilesData = model.latestFilesData
            synchronized(adapter) {
                adapter.items.clear()
                // Null data or a null file list leaves the items cleared.
                if (latestFilesData != null && latestFilesData.files != null) {
                    adapter.items.addAll(latestFilesData.files)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

}
