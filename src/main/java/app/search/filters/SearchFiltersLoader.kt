/*
 * Loads the community or page filters for the current search domain once per view model, wraps
 * each API entry as a SearchFilter and posts the list to filterResults. Attachment searches have
 * no filters and post nothing. Any exception goes to the view model's error handler instead of
 * propagating.
 */
package app.search.filters

import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.feature.search.SearchFilterTypes
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter

internal suspend fun loadSearchFilters(viewModel: SearchViewModel) {
    // Any posted list, even one holding only the two default entries, stops later fetches.
    if (viewModel.filterResults.value != null) return

    try {
        val filterType = when (viewModel.searchDomain) {
            SearchDomain.COMMUNITY -> SearchFilterTypes.COMMUNITY
            SearchDomain.PAGE -> SearchFilterTypes.PAGE
            // This return leaves the whole function, so filterResults stays null for attachment
            // searches.
            SearchDomain.ATTACHMENT -> return
        }
        // A null body gives an empty list, so the posted result still holds the two default
        // entries.
        val filters = viewModel.searchRepository.coyoApiInterface.getFilters(filterType.value).body()?.map {
            SearchFilter(
                it.id,
                it.created,
                it.modified,
                it.name
            )
        }.orEmpty().toMutableList()
        // The "all" entry leads the list, the "not assigned" entry closes it
        filters.add(0, SearchFilter(FilterDefaultIds.ALL.name, name = ""))
        // With three filters from the API the posted list has five entries: ALL, the three, then
        // NA.
        filters.add(SearchFilter(FilterDefaultIds.NA.name, name = ""))
        viewModel.filterResults.postValue(filters)
    } catch(e: Exception) {
        viewModel.errorHandler.handleError(e)
    }
}
