/*
 * Paging data-source factory. Each create builds a new SelectedContactsList over the shared
 * selected contacts and posts that source to a LiveData.
 */
package app.contactlist.creategroup

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.feed.model.Contact
import app.paging.ObservableList
import app.paging.PagedDataSource
import app.ui.error.ErrorStateHandler
import io.reactivex.Scheduler

class SelectedContactsDataSourceFactory(
    private val errorHandler: ErrorStateHandler,
    private val mainThreadScheduler: Scheduler,
    private val backgroundScheduler: Scheduler
) : DataSource.Factory<Int, SelectedContact>() {
    private val sourceLiveData = MutableLiveData<PagedDataSource<*>>()

    /**
     * Must be set before the first create; reading it unset throws.
     */
    lateinit var selectedContacts: ObservableList<Contact>

    override fun create(): DataSource<Int, SelectedContact> {
        // postValue applies later, so a create that runs before the post sees the older source or
        // none.
        sourceLiveData.value?.unregister()
        val list =
            SelectedContactsList(
                errorHandler,
                mainThreadScheduler,
                backgroundScheduler,
                selectedContacts
            )
        sourceLiveData.postValue(list)
        return list
    }
}
