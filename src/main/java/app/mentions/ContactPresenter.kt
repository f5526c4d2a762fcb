/*
 * Drives an autocomplete popup that lists contacts matching the typed query. Each query is
 * debounced, turned into a SQL selection, and run through the DAO as a paged source. That source's
 * LiveData feeds the adapter through ContactPageObserver. Clicking a row hands the contact back to
 * the autocomplete and records the interaction in the database.
 */
package app.mentions

import android.content.Context
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.Config
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.contact.image.ContactImageLoader
import app.contact.sync.ContactRepository
import app.contactlist.ui.ContactClickListener
import app.db.migrations.SessionPreferences
import app.feed.model.Contact
import app.feed.model.ContactItem
import app.persistence.dao.ContactTableDao
import com.otaliastudios.autocomplete.RecyclerViewPresenter
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.Executor

class ContactPresenter(
    context: Context,
    val lifecycleOwner: LifecycleOwner,
    val dbExecutor: Executor,
    val dbDispatcher: CoroutineContext,
    val contactDao: ContactTableDao,
    val contactRepository: ContactRepository,
    val sharedPrefsStorage: SessionPreferences,
    val imageLoader: ContactImageLoader,
) : RecyclerViewPresenter<Contact>(context), ContactClickListener, CoroutineScope {

    /**
     * Set by instantiateAdapter and read by ContactPageObserver; pages that arrive while it is
     * null are not shown.
     */
    var adapter: BaseContactsAdapter<ContactItem, *>? = null
    var pagedList: DataSource.Factory<Int, ContactItem>? = null
    lateinit var liveData: LiveData<PagedList<ContactItem>>
    override val coroutineContext: CoroutineContext = Dispatchers.Main
    /**
     * The pending debounced search; each new query cancels it, so only the latest query reaches
     * the database.
     */
    var searchJob: Job? = null

    override fun onQuery(query: CharSequence?) {
        searchJob?.cancel()
        searchJob = launch {
            // Rapid typing cancels the job during this wait, before any database work starts.
            delay(150)
            val queryStr = query?.toString() ?: ""
            // Example: "ann  lee" splits into ann, an empty word and lee; the blank word is
            // dropped and the two clauses are joined with AND, so a contact must match both. With
            // no usable word the clause is "1 = 1", which matches every contact.
            val queryClause = queryStr.split(" ")
                .asSequence()
                .map(QueryTrimmer)
                .filter(NotBlankFilter)
                .toList()
                .let { list ->
                    if (list.isEmpty()) {
                        "1 = 1"
                    } else {
                        list.joinToString(separator = " AND ", transform = SearchClauseBuilder)
                    }
                }

            val baseSelection = ""
            val selection = if (baseSelection.isNotBlank()) "$baseSelection AND $queryClause" else queryClause

            val dataSourceFactory = contactDao.queryContacts(selection, "interactions DESC, ")
                .map(ContactItemMapper.mapper)
            pagedList = dataSourceFactory
            // Detaching the previous LiveData stops its pages reaching the adapter; the check
            // covers the first query.
            if (this@ContactPresenter::liveData.isInitialized) {
                liveData.removeObservers(lifecycleOwner)
            }
            // Pages of 20, prefetch 20 rows ahead, placeholders on, a first load of 60, no cap on
            // kept items; fetches run on dbExecutor.
            liveData = LivePagedListBuilder(dataSourceFactory, Config(20, 20, true, 60, Int.MAX_VALUE))
                .setFetchExecutor(dbExecutor)
                .build()

            if (!liveData.hasObservers()) {
                liveData.observe(lifecycleOwner, ContactPageObserver(this@ContactPresenter))
            }
        }
    }

    /** Each time the popup opens, a new contacts list whose rows report clicks to this presenter. */
    override fun instantiateAdapter() = ContactsAdapter(this, lifecycleOwner, imageLoader).also { adapter = it }

    override fun onContactClicked(contact: Contact) {
        // Pass the clicked contact to the autocomplete callback
        dispatchClick(contact)

        // The database write runs on dbDispatcher instead of the main-thread scope context.
        launch(dbDispatcher) {
            contactRepository.contactDao.markInteracted(contact.id)
        }
    }
}
