/*
 * Handles a tap on a filter row by flipping that filter's selection. It keeps the two default
 * filters mutually exclusive with the rest: tapping ALL or NA clears every other filter, and
 * tapping any other filter clears ALL and NA.
 */
package app.search.filters

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds

class SearchFilterClickListener(private val holder: SearchFilterAdapter.ViewHolder) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val position = holder.adapterPosition
        // A negative position means the holder has no current adapter position, so the tap is
        // dropped.
        if (position < 0) return
        val filter = holder.adapter.searchFilters[position]

        filter.selected = !filter.selected
        when (filter.id) {
            FilterDefaultIds.ALL.name,
            FilterDefaultIds.NA.name -> holder.adapter.selectOnly(filter.id)
            else -> {
                holder.adapter.notifyItemChanged(holder.adapterPosition)
                holder.adapter.deselect(FilterDefaultIds.ALL.name)
                holder.adapter.deselect(FilterDefaultIds.NA.name)
            }
        }
    }
}
