/*
 * Forwards each new page list to the presenter's current adapter, and drops lists that arrive
 * while no adapter exists.
 */
package app.mentions

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.feed.model.ContactItem

class ContactPageObserver(private val presenter: ContactPresenter) : Observer<PagedList<ContactItem>> {

    override fun onChanged(pagedList: PagedList<ContactItem>?) {
        presenter.adapter?.let { it.submitList(pagedList, null) }
    }
}
