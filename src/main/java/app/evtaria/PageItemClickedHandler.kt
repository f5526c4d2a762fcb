package app.evtaria

import app.search.filters.SearchableItem
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * Implemented by whatever opens a page that was tapped in a list.
 */
interface PageItemClickedHandler {

    fun onPageClicked(pageItem: Page)

    /**
     * A tapped search result: opens it when it wraps a page, ignores it otherwise (also when the
     * holder has no item bound).
     */
    fun onItemClicked(adapterPosition: Int, item: SearchableItem?) {
        (item?.itemRef as? Page)?.let { onPageClicked(it) }
    }
}
