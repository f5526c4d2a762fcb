package app.feature.home

import v2.c.w.g

class SearchPredicate(private val state: SearchState) : g<String, Boolean> {
  /**
   * The input string is ignored; only the three feature flags decide.
   */
  override fun d(it: String) = state.viewModel.featureManager.let {
    it.isSearchEnabled() || it.isGlobalSearchEnabled() || it.isPeopleSearchEnabled()
  }
}
