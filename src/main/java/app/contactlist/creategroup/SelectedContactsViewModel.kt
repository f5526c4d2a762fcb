/*
 * Holds the selected contacts as an ObservableList seeded from the initial ones, and a paged
 * LiveData that the repository builds from that same list.
 */
package app.contactlist.creategroup

import androidx.lifecycle.LiveData
import app.feed.model.Contact
import app.network.interactors.ChannelsRepository
import app.paging.ObservableList
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

class SelectedContactsViewModel(
    initialContacts: List<Contact>,
    selectedContactsFactory: SelectedContactsRepository,
    channelsRepository: ChannelsRepository
) : ViewModel() {

    /**
     * The spread into mutableListOf makes a new list, so edits here never reach the caller's
     * initialContacts.
     */
    val contacts: ObservableList<Contact> = ObservableList(mutableListOf(*initialContacts.toTypedArray()))

    val selectedItems: LiveData<PagedList<SelectedContact>> = selectedContactsFactory.createPagedList(this.contacts)
}
