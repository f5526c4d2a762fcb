/*
 * Backs the contact search screen with two separate flows. refresh runs an Rx chain that raises
 * isLoading, syncs contacts, and lowers the flag when the chain ends. updateSearch turns the typed
 * text into a SQL WHERE clause and builds a paged LiveData over the DAO query. That LiveData
 * becomes the only source of searchResultsMediator.
 */
package app.contactlist.ui

import androidx.lifecycle.LiveData
import app.network.interactors.ContactSyncTask
import app.db.migrations.SessionPreferences
import app.persistence.dao.ContactTableDao
import app.persistence.dao.UnreadCountDao
import app.feed.model.ContactItem
import app.feed.model.NewColleagueItem
import app.ui.error.ErrorStateHandler
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.sqlite.db.SimpleSQLiteQuery
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.Executor

/**
 * View model for the contact search.
 */
class ContactSearchViewModel(
    private val mainScheduler: Scheduler,
    val contactsInteractor: ContactSyncTask,
    val viewModelErrorHandler: ErrorStateHandler,
    private val contactDao: ContactTableDao,
    val newColleagues: LiveData<PagedList<NewColleagueItem>>,
    val newColleagueDao: UnreadCountDao,
    private val dbExecutor: Executor,
    private val sharedPrefsStorage: SessionPreferences,
    private val includeSelf: Boolean
) : ViewModel() {

    /**
     * Posted true at the start of refresh and false when its chain ends.
     */
    val isLoading = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    private var dataSourceFactory: DataSource.Factory<Int, ContactItem>? = null

    private var livePagedListBuilder: LivePagedListBuilder<Int, ContactItem>? = null

    /**
     * Unset until the first accepted updateSearch; the isInitialized checks rely on that.
     */
    private lateinit var liveData: LiveData<PagedList<ContactItem>>

    private var searchTerm: String = ""

    /**
     * Mediator that mirrors the current search results.
     */
    val searchResultsMediator = MediatorLiveData<PagedList<ContactItem>>()

    /**
     * Disposing the subscriptions stops a running refresh.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Loads every contact page from the server into the database; isLoading is raised meanwhile.
     */
    fun refresh() {
        disposables.add(
            Observable.fromCallable(LoadingFlagCallable(this))
                .flatMap { InsertAllContactsFunction(this).apply(Unit) }
                .ignoreElements()
                .observeOn(mainScheduler)
                .doFinally { HideLoadingConsumer(this).accept(Unit) }
                .subscribe({}, ErrorConsumer(this))
        )
    }

    fun updateSearch(value: String) {
        // && binds tighter than ||. A repeat of the current term is skipped once results exist,
        // and any one-character term is always skipped. So "a" keeps the old results, while ""
        // after another term runs the match-all query.
        if (searchTerm == value && ::liveData.isInitialized || value.length <= 1 && value.isNotEmpty()) {
            return
        }

        searchTerm = value

        // Clean up old search results, if any.
        if (::liveData.isInitialized) {
            // Dropping the previous query's LiveData stops its lists from reaching the mediator
            // after the new one.
            searchResultsMediator.removeSource(liveData)
        }

        // Example: "  anna  lee " splits into pieces that include blanks, giving ["anna", "lee"]
        // after trimming and filtering.
        val searchTerms = searchTerm.split(" ")
            .asSequence()
            .map(SearchTermTrimmer)
            .filter(NonBlankTermFilter)
            .toList()

        // If we don't query for all contacts, we want to exclude ourself.
        val filterSelfClause =
            if (!includeSelf) "contact.id != \"${sharedPrefsStorage.userId}\"" else ""

        // Query for each term across the searched fields.
        val searchClause = when {
            // With no terms the WHERE clause still needs a condition, so this one matches every
            // row.
            searchTerms.isEmpty() -> "1 = 1"
            else -> searchTerms.joinToString(separator = " AND ", transform = SearchClauseBuilder)
        }

        val whereClause = when {
            filterSelfClause.isBlank() -> searchClause
            else -> "$filterSelfClause AND $searchClause"
        }

        dataSourceFactory = contactDao.queryContacts(whereClause, "")
            .map(ContactItemMapper)

        // Pages hold 80 items and are loaded on dbExecutor.
        livePagedListBuilder = LivePagedListBuilder(dataSourceFactory!!, 80).apply {
            setFetchExecutor(dbExecutor)
        }

        liveData = livePagedListBuilder!!.build()

        searchResultsMediator.addSource(liveData, PagedListObserver(this))
    }
}
