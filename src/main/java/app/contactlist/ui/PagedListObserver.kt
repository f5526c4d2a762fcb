package app.contactlist.ui

import app.feed.model.ContactItem
import androidx.lifecycle.Observer
import androidx.paging.PagedList

/**
 * Observer that listens for paged list changes and mirrors them to the search
 * results mediator of the view model.
 */
internal class PagedListObserver(
    private val viewModel: ContactSearchViewModel
) : Observer<PagedList<ContactItem>> {

    /**
     * Forwards every list received, null included, to searchResultsMediator unchanged.
     */
    override fun onChanged(pagedList: PagedList<ContactItem>?) {
        viewModel.searchResultsMediator.setValue(pagedList)
    }
}
