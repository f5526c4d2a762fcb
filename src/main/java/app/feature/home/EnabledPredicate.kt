package app.feature.home

import io.reactivex.functions.Function

class EnabledPredicate(private val state: ChatState) : Function<Boolean, Boolean> {
  /**
   * The chat flag is only checked when the incoming value is true.
   */
  override fun apply(it: Boolean) = it && state.viewModel.featureManager.isChatEnabled()
}
