/*
 * Copies each emitted selection into the chip adapter of the search screen and redraws every chip.
 */
package app.search.filters

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.persistence.data.SearchFilter

class SelectedFiltersObserver(private val fragment: SearchFragment) : Observer<List<SearchFilter>> {
    override fun onChanged(searchFilters: List<SearchFilter>) {
        fragment.apply {
            with(selectedFiltersAdapter) {
                // Clearing first makes the chips match the latest selection, and an empty
                // selection removes all chips.
                this.searchFilters.clear()
                this.searchFilters.addAll(searchFilters)
                notifyDataSetChanged()
            }
        }
    }
}
