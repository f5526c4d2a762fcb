package app.search.filters

import com.quaranix.messenger.android.io.persistence.data.SearchFilter

/**
 * Told when the user removes a selected filter.
 */
interface SearchFilterListener {
    fun removeFilter(searchFilter: SearchFilter)
}
