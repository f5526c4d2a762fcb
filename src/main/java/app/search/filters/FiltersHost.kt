package app.search.filters

/**
 * The search screen's activity: shows the filter picker above the search and goes back from it.
 */
interface FiltersHost {
    fun navigateBack()

    fun showSearchResults()

    /** The search screen's back arrow: leaves the filters, or the search. */
    fun systemUiBack() = navigateBack()

    /** The search screen's filter button: shows the filters over the results. */
    fun openFilters() = showSearchResults()
}
