package app.evtaria

import app.paging.ListItem
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * A row of the pages list. The paged list tells rows apart by the page id.
 */
data class PageItem(val page: Page) : ListItem() {
    override fun getKey(): Any = page.id
}
