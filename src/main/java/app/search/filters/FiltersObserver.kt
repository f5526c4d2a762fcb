/*
 * Copies each emitted filter list into the adapter of the filter selection screen and redraws all
 * of its rows.
 */
package app.search.filters

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.persistence.data.SearchFilter

class FiltersObserver(private val fragment: SearchFiltersFragment) : Observer<List<SearchFilter>> {
    override fun onChanged(searchFilters: List<SearchFilter>) {
        val initialState = SearchFiltersFragment.INITIAL_STATE
        fragment.apply {
            with(adapter) {
                // Clearing before adding keeps the adapter list equal to the latest emission
                // instead of growing it, and an empty emission leaves no rows.
                this.searchFilters.clear()
                this.searchFilters.addAll(searchFilters)
                notifyDataSetChanged()
            }
        }
    }
}
