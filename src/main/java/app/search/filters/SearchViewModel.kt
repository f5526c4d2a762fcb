/*
 * Holds the state of a search screen: the typed term, the available and selected filters, and a
 * paged result stream. Each posted term is debounced and switched to a fresh repository query
 * chosen by the search domain, and the selected filter ids are read when that query is built.
 * Coroutines launched here share one job, which onCleared cancels.
 */
package app.search.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.base.TranslatedViewModel
import app.repository.SearchRepository
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import app.util.debounce
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.zalando.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel(
    private val coroutineContextBase: CoroutineContext,
    val searchDomain: SearchDomain,
    val searchRepository: SearchRepository,
    val errorHandler: ErrorStateHandler,
    translationsRepository: TranslationsRepository,
) : TranslatedViewModel(translationsRepository), CoroutineScope {
    /**
     * Adding this job to the base context ties coroutines launched through this scope to the view
     * model's lifetime.
     */
    private var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineContextBase + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    val searchTerm = MutableLiveData<String>().apply { value = "" }
    val filterResults = MutableLiveData<List<SearchFilter>>()
    val selectedFilters = MutableLiveData<MutableList<SearchFilter>>().apply { value = ArrayList() }

    init {
        setSearchTerm("")
    }

    fun setSearchTerm(term: String) {
        searchTerm.postValue(term)
    }

    @get:JvmName("searchResultsValue")
    var searchResults: LiveData<PagedList<SearchableItem>> =
        searchTerm
            .debounce(300L)
            .switchMap { searchText: String ->
                getPagedSearchResults(searchText, searchDomain)
            }

    private fun getPagedSearchResults(
        searchText: String,
        domain: SearchDomain
    ): LiveData<PagedList<SearchableItem>> = when (domain) {

        SearchDomain.ATTACHMENT -> {
            searchRepository.getFiles(
                searchText,
                errorHandler,
                getSelectedFilterIds()
            )
        }
        SearchDomain.PAGE -> {
            searchRepository.getPages(
                searchText,
                errorHandler,
                getSelectedFilterIds()
            )
        }
        SearchDomain.COMMUNITY -> {
            searchRepository.getCommunities(
                searchText,
                errorHandler,
                getSelectedFilterIds()
            )
        }
    }

    private fun getSelectedFilterIds(): List<String>? {
        // Null or an empty list gives null. A single filter is kept unless it is ALL, so [ALL]
        // gives an empty list and [X] gives [X]. Two or more keep every id, so [ALL, X] gives
        // both.
        return when {
            selectedFilters.value == null -> null
            (selectedFilters.value?.size) == 0 -> null
            (selectedFilters.value?.size) == 1 -> {
                selectedFilters.value?.filter {
                    it.id != FilterDefaultIds.ALL.name
                }?.map { it.id }
            }
            else -> {

                selectedFilters.value?.map { it.id }
            }
        }
    }

    /**
     * Returns the same LiveData as the property. The property's getter is renamed to
     * searchResultsValue so that it does not clash with this method on the JVM.
     */
    fun getSearchResults(): LiveData<PagedList<SearchableItem>> {
        return searchResults
    }

    val noPermissionSubtitle = getTranslation(R.string.shared_no_permission_subtitle)

    /** The text typed into the search field; SearchTextWatcher writes it. */
    val searchText: MutableLiveData<String> get() = searchTerm

    /** Loads the filters of this search domain once. */
    fun loadFilters() {
        // The coroutine runs in this view model's scope, so clearing the model cancels it.
        launch { loadSearchFilters(this@SearchViewModel) }
    }
}
