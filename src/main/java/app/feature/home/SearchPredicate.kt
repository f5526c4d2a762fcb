package app.feature.home

import io.reactivex.functions.Function

class SearchPredicate(private val viewModel: MainViewModel) : Function<String, Boolean> {
  /**
   * The input string is ignored; only the three feature flags decide: feeds, chats and colleagues.
   */
  override fun apply(it: String) = viewModel.let {
    it.featureAccess || it.offlineMode || it.syncEnabled
  }
}
