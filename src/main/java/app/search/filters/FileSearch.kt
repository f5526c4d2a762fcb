package app.search.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.repository.SearchRepository
import app.ui.error.ErrorStateHandler

/**
 * The server offers no search over files, and no screen opens the search in the file domain, so
 * this result never gets a list.
 */
@Suppress("UNUSED_PARAMETER")
fun SearchRepository.getFiles(
    searchTerm: String,
    errorHandler: ErrorStateHandler,
    categoryIds: List<String>?
): LiveData<PagedList<SearchableItem>> = MutableLiveData()
