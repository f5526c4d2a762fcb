package app.contactlist.ui

import app.feed.model.ContactItem
import t2.s.h0
import t2.u.k

/**
 * Observer that listens for paged list changes and mirrors them to the search
 * results mediator of the view model.
 */
internal class PagedListObserver(
    private val viewModel: ContactSearchViewModel
) : h0<k<ContactItem>> {

    /**
     * Forwards every list received, null included, to searchResultsMediator unchanged.
     */
    override fun d(p0: k<ContactItem>?) {
        viewModel.searchResultsMediator.m(p0)
    }
}
