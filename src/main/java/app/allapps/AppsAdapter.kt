/*
 * Binds AppResponse items to rows grouped into visual sections. A section is a run of neighbouring
 * items with the same group. Being first or last in a run picks the rounded background shape.
 * AppsObserver fills appsList and calls notifyDataSetChanged. Taps go through AppClickListener to
 * the injected AppClickHandler.
 */
package app.allapps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.common.util.applyBackground
import app.messenger.util.getDrawableFromAttrRes
import app.common.util.lifecycleOwner
import app.home.news.FeedViewModel
import app.repository.TranslationsRepository
import app.ui.binding.AllAppsItemBinding
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.zalando.engage.android.R

class AppsAdapter(private val appClickHandler: AppClickHandler, private val translationsRepository: TranslationsRepository)
	: RecyclerView.Adapter<AppsAdapter.AppViewHolder>() {

	/**
	 * Order matters here. Items with the same group form one section only if they sit next to each
	 * other.
	 */
	var appsList = ArrayList<AppResponse>()

	override fun getItemCount() = appsList.size

	override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
		val item = appsList[position]
		// Take groups [A, A, B]: position 0 is first, position 1 is last, and position 2 is both.
		// Checking position 0 first keeps the code from reading index -1.
		val isFirst = position == 0 || appsList[position - 1].group != item.group
		val isLast = position == itemCount - 1 || appsList[position + 1].group != item.group
		val appClickListener = AppClickListener(holder, item, isFirst, isLast)
		holder.binding.apply {
			root.setOnClickListener(appClickListener)
			// The settings row shows the translated title held by its holder. Every other row
			// wraps displayName in a new LiveData.
			data = if (item.key == "manage_app") {
				holder.title
			} else {
				MutableLiveData(item.displayName)
			}
			// Keys not listed fall back to the wiki icon.
			appIcon.setImageResource(when {
				item.key == "timeline" -> R.drawable.ic_timeline_app
				item.key == "blog" -> R.drawable.ic_blog_app
				item.key == "wiki" -> R.drawable.ic_wiki_app
				item.key == "events" -> R.drawable.ic_events_app
				item.key == "list" -> R.drawable.ic_list_app
				item.key == "file-library" -> R.drawable.ic_documents_app
				item.key == "form" -> R.drawable.ic_form_app
				item.key == "forum" -> R.drawable.ic_forum_app
				item.key == "content" -> R.drawable.ic_content_app
				item.key == "championship" -> R.drawable.ic_champions_app
				item.key == "task" -> R.drawable.ic_tasks_app
				item.key == "manage_app" -> R.drawable.ic_settings
				else -> R.drawable.ic_wiki_app
			})
			// The arrow is hidden for tab-type keys, which the fragment opens through pageCache
			// instead of a URL.
			arrowIcon.visibility = if (FeedViewModel.tabTypes.contains(item.key)) View.GONE else View.VISIBLE
			// Holders are recycled, so every branch must reset both rootLayout and iconContainer.
			// Otherwise a row would keep the background from its last use.
			if (isFirst && isLast) {
				rootLayout.applyBackground(null)
				iconContainer.applyBackground(ContextCompat.getDrawable(root.context, R.drawable.section_item_all_round_background))
			} else if (isFirst) {
				rootLayout.applyBackground(null)
				iconContainer.applyBackground(ContextCompat.getDrawable(root.context, R.drawable.section_item_top_background))
			} else if (isLast) {
				rootLayout.applyBackground(null)
				iconContainer.applyBackground(ContextCompat.getDrawable(root.context, R.drawable.section_item_bottom_background))
			} else {
				rootLayout.setBackgroundColor(ContextCompat.getColor(root.context, R.color.background_white))
				ViewCompat.setBackground(iconContainer, root.context.getDrawableFromAttrRes(R.attr.selectableItemBackground))
			}
			// Applies the bindings right away, so a recycled row doesn't briefly show old text.
			executePendingBindings()
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		val binding = AllAppsItemBinding.inflate(layoutInflater, parent, false).apply {
			// Without a lifecycle owner, later LiveData values, such as a translation that arrives
			// late, would not reach the view.
			lifecycleOwner = parent.lifecycleOwner
		}

		return AppViewHolder(binding, appClickHandler, translationsRepository)
	}

	class AppViewHolder(val binding: AllAppsItemBinding, val clickHandler: AppClickHandler, translationsRepository: TranslationsRepository)
		: RecyclerView.ViewHolder(binding.root) {
		/**
		 * Fetched once when the holder is created and reused on every rebind.
		 */
		val title: LiveData<String> = translationsRepository.getTranslation(R.string.settings_title)
	}
}
