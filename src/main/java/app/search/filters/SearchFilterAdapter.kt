/*
 * Shows search filters as rows grouped into sections. It marks the selected ones with a tinted
 * name and a check icon. The last row of each section gets a bottom-rounded background, and the
 * other rows get plain white. `searchFilters` is shared with the click listener and the header
 * decoration, which read rows by adapter position. Whole-list refreshes come from `deselect` and
 * `selectOnly`.
 */
package app.search.filters

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.toVisibility
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.zalando.engage.android.R

class SearchFilterAdapter : RecyclerView.Adapter<SearchFilterAdapter.ViewHolder>() {
    /**
     * This is a mutable list with no change notification. Whoever replaces or edits it must call a
     * notify method.
     */
    var searchFilters = arrayListOf<SearchFilter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_search_filter, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = searchFilters[position]
        // The `||` short-circuits on the final row, so `position + 1` is never read out of range.
        // For example, groups [A, A, B] make positions 1 and 2 section ends.
        val isLast = position == itemCount - 1 || searchFilters[position + 1].group != filter.group
        holder.bind(filter, isLast)
    }

    override fun getItemCount(): Int = searchFilters.size

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val adapter: SearchFilterAdapter
            get() = this@SearchFilterAdapter

        fun bind(searchFilter: SearchFilter, lastInSection: Boolean) {
            // A new listener is attached on every bind. It reads the position at click time, so
            // recycled rows act on their current item.
            itemView.setOnClickListener(SearchFilterClickListener(this))

            itemView.findViewById<TextView>(R.id.filterName).apply {
                // The two default ids show localized labels, and every other filter shows its
                // stored name.
                text = when (searchFilter.id) {
                    FilterDefaultIds.ALL.name -> context.getString(R.string.shared_all)
                    FilterDefaultIds.NA.name -> context.getString(R.string.shared_na)
                    else -> searchFilter.name
                }
                setTextColor(ContextCompat.getColor(context, if (searchFilter.selected) R.color.action_color else R.color.n600))
            }

            itemView.findViewById<ConstraintLayout>(R.id.searchFilterItemContainer).apply {
                val bg = if (lastInSection) ContextCompat.getDrawable(itemView.context, R.drawable.section_item_bottom_background)
                else ColorDrawable(ContextCompat.getColor(itemView.context, R.color.white))
                background = bg
            }

            itemView.findViewById<ImageView>(R.id.selected).apply {
                visibility = searchFilter.selected.toVisibility()
            }
        }
    }

    fun deselect(id: String) {
        // `first` throws `NoSuchElementException` if no filter has this id. Because of this,
        // `deselect(ALL)` and `deselect(NA)` need both default filters in the list.
        searchFilters.first { it.id == id }.apply {
            this.selected = false
            notifyDataSetChanged()
        }
    }

    // Deselects every filter except the one with the given id, which keeps its current state.
    fun selectOnly(id: String) {
        // Every filter other than `id` is cleared, whatever group it is in.
        searchFilters.forEach { filter ->
            if (filter.id != id) filter.selected = false
        }
        notifyDataSetChanged()
    }
}
