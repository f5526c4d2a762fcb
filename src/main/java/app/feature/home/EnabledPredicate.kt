package app.feature.home

import v2.c.w.g

class EnabledPredicate(private val state: ChatState) : g<Boolean, Boolean> {
  /**
   * The chat flag is only checked when the incoming value is true.
   */
  override fun d(it: Boolean) = it && state.viewModel.featureManager.isChatEnabled()
}
