/*
 * Shows the selected search filters as rows, each with a remove control whose click goes through
 * FilterRemoveClickListener to the adapter's listener. The rows come from searchFilters, which
 * submitList replaces. The holder exposes its adapter so that the click listener can reach both
 * the list and the listener.
 */
package app.search.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.adapter_item_selected_search_filters.view.*

class SelectedFiltersAdapter(
    val onSearchFiltersItemClick: SearchFilterListener
) : RecyclerView.Adapter<SelectedFiltersAdapter.SelectedFilterViewHolder>() {

    var searchFilters: ArrayList<SearchFilter> = arrayListOf()

    override fun getItemCount(): Int {
        return searchFilters.size
    }

    override fun onBindViewHolder(holderSelected: SelectedFilterViewHolder, position: Int) {
        val filter = searchFilters[position]

        // A new listener is set on every bind, and it reads the holder's current position at click
        // time rather than this position.
        holderSelected.view.removeFilter.setOnClickListener(FilterRemoveClickListener(holderSelected))
        holderSelected.view.filterName.apply {
            // The default ALL and NA ids show translated labels, and any other filter shows its
            // own name.
            text = when (filter.id) {
                FilterDefaultIds.ALL.name -> context.getString(R.string.shared_all)
                FilterDefaultIds.NA.name -> context.getString(R.string.shared_na)
                else -> filter.name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedFilterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_item_selected_search_filters, parent, false)
        return SelectedFilterViewHolder(view)
    }

    fun submitList(updatedItems: ArrayList<SearchFilter>) {
        searchFilters = updatedItems
    }

    inner class SelectedFilterViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val adapter: SelectedFiltersAdapter
            get() = this@SelectedFiltersAdapter
    }
}
