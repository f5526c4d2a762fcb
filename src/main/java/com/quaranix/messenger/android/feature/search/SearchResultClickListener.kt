/*
 * Forwards clicks on search results to the adapter's handlers, with holder1 as the row's view
 * holder and holder2 as the SearchAdapter. Event 0 sends the page behind a page row to the page
 * handler, event 1 sends the community behind a community row to the community handler, and any
 * other value throws NullPointerException.
 */
package com.quaranix.messenger.android.feature.search

import android.view.View
import com.quaranix.messenger.android.feature.search.SearchAdapter
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page

class SearchResultClickListener(@JvmField val eventType:  Int, @JvmField val holder1: Any, @JvmField val holder2: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when(eventType) {
            0 -> {
                // The row item's itemRef must be a Page, and the listener type must match the
                // holder type, or the casts throw.
                val page = (this.holder1 as SearchAdapter.PageResultViewHolder).item?.itemRef as Page
                (this.holder2 as SearchAdapter).pageItemClickedHandler.onPageClicked(page)
            }
            1 -> {
                // In the same way, a community row's itemRef must be a Community before the
                // adapter's community handler receives it.
                val community = (this.holder1 as SearchAdapter.CommunityResultViewHolder).item?.itemRef as Community
                (this.holder2 as SearchAdapter).communityItemClickedHandler.onCommunityClick(
                    community)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
