/*
 * Feeds each paged result list to the search adapter and switches between the result list and the
 * no-result text with fade animations.
 */
package app.search.filters

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.fadeIn
import app.chat.attachments.fadeOut
import com.quaranix.zalando.engage.android.R

class SearchResultsObserver(private val fragment: SearchFragment) : Observer<PagedList<SearchableItem>> {

    override fun onChanged(list: PagedList<SearchableItem>) {
        fragment.searchAdapter.submitList(list)
        // An empty list fades out the result list and fades in the no-result text; any non-empty
        // list does the reverse, so exactly one of the two is faded in after each emission.
        if (list.isEmpty()) {
            fragment.requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).fadeOut()
            fragment.requireView().findViewById<TextView>(R.id.searchNoResultState).fadeIn()
        } else {
            fragment.requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).fadeIn()
            fragment.requireView().findViewById<TextView>(R.id.searchNoResultState).fadeOut()
        }
    }
}
