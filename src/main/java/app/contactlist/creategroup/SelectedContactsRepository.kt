/*
 * Builds LiveData of paged selected contacts. It owns one data-source factory and points the
 * factory at the given list before building the pager.
 */
package app.contactlist.creategroup

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.feed.model.Contact
import app.paging.ObservableList
import app.ui.error.ErrorStateHandler
import io.reactivex.Scheduler

class SelectedContactsRepository(
    private val errorHandler: ErrorStateHandler,
    private val mainThreadScheduler: Scheduler,
    backgroundScheduler: Scheduler
) {
    private val dataSourceFactory =
        SelectedContactsDataSourceFactory(
            errorHandler,
            mainThreadScheduler,
            backgroundScheduler
        )

    fun createPagedList(selectedContacts: ObservableList<Contact>): LiveData<PagedList<SelectedContact>> {
        // The factory is shared, so a later call retargets it. The next source created for an
        // earlier LiveData also reads the new list.
        dataSourceFactory.selectedContacts = selectedContacts
        // Pages of 80, a first load of 240 (80 × 3), no cap on held items, and placeholders for
        // the full count.
        val config = PagedList.Config.Builder()
            .setPageSize(80)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(80 * 3)
            .setMaxSize(Int.MAX_VALUE)
            .build()
        return LivePagedListBuilder(dataSourceFactory, config)
            .build()
    }
}
