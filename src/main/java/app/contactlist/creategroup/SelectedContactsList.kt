/*
 * Exposes an observable list of contacts as a paged data source of `SelectedContact` items. The
 * superclass is given the error handler and the two schedulers, and this class supplies only the
 * per-item mapping.
 */
package app.contactlist.creategroup

import app.feed.model.Contact
import app.paging.ListBackedDataSource
import app.paging.ListItem
import app.paging.ObservableList
import app.ui.error.ErrorStateHandler
import io.reactivex.Scheduler

class SelectedContactsList(
        errorHandler: ErrorStateHandler,
        mainScheduler: Scheduler,
        backgroundScheduler: Scheduler,
        items: ObservableList<Contact>
) : ListBackedDataSource<Contact, SelectedContact>(
        errorHandler,
        mainScheduler,
        backgroundScheduler,
        items
) {
    /**
     * Calls `register()` once at construction, so the source is active as soon as it is created.
     */
    init { register() }

    /**
     * Each contact maps to exactly one `SelectedContact`, whose key is the contact id.
     */
    override fun mapToUiItem(item: Contact): ListItem = SelectedContact(item)
}
