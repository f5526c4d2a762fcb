/*
 * Draws a section header above the first row of each filter group as an overlay decoration.
 * `shouldDecorate` picks the rows that begin a group by comparing each row's group with the
 * previous row's. `onDecorate` then fills the single shared header view with text for that row's
 * group.
 */
package app.search.filters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.OverlayItemDecoration
import com.quaranix.messenger.android.feature.search.SearchFilterGroup
import com.quaranix.zalando.engage.android.R

class SearchFilterHeaderDecoration(
        context: Context,
        private val adapter: SearchFilterAdapter
) : OverlayItemDecoration<View>() {

    private val header = FilterGroupSeparatorView(context)

    override val decorView: View
        get() = header

    override fun shouldDecorate(child: View, parent: RecyclerView): Boolean {
        val adapterPos = parent.getChildAdapterPosition(child)
        // The first row always starts a section.
        if (adapterPos == 0) return true

        // For a row with no position (-1), both lookups are null and compare equal, so no header
        // is drawn.
        val previousItem = adapterPos.takeIf { it > 0 }?.let { adapter.searchFilters[it - 1] }
        val currentItem = adapterPos.takeIf { it >= 0 }?.let { adapter.searchFilters[it] }

        return previousItem?.group != currentItem?.group
    }

    override fun onDecorate(child: View, parent: RecyclerView) {
        val adapterPos = parent.getChildAdapterPosition(child)
        val currentItem = adapter.searchFilters[adapterPos]

        // Only CATEGORIES sets text. For other groups, the shared header keeps whatever title and
        // description it last received.
        when (currentItem.group) {
            SearchFilterGroup.CATEGORIES -> {
                header.setFilterTitle(parent.resources.getString(R.string.search_categories_title))
                header.setFilterDescription(parent.resources.getString(R.string.search_categories_subtitle))
            }
            else ->{}
        }
    }
}
