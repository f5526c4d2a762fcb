/*
 * Passes the filter of a clicked row to the adapter's listener for removal.
 */
package app.search.filters

import android.view.View

class FilterRemoveClickListener(private val holder: SelectedFiltersAdapter.SelectedFilterViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.adapterPosition
        // Skips clicks when the holder has no current row (NO_POSITION is -1).
        if (position < 0) return
        with(holder.adapter) {
            onSearchFiltersItemClick.removeFilter(
                searchFilters[position]
            )
        }
    }
}
