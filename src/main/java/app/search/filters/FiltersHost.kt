package app.search.filters

/**
 * The search screen's activity: shows the filter picker above the search and goes back from it.
 */
interface FiltersHost {
    fun navigateBack()

    fun showSearchResults()
}
