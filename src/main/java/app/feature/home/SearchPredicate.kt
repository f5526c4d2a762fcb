/*
 * Ignores the string and yields true if search, global search or people search is enabled.
 */
package app.feature.home

import io.reactivex.functions.Function

class SearchPredicate(private val state: SearchState) : Function<String, Boolean> {
  override fun apply(it: String) = state.viewModel.featureManager.let {
    it.isSearchEnabled() || it.isGlobalSearchEnabled() || it.isPeopleSearchEnabled()
  }
}
