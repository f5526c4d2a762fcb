package app.feature.home

import io.reactivex.functions.Function

class EnabledPredicate(private val viewModel: MainViewModel) : Function<Boolean, Boolean> {
  /**
   * The chat flag (the messaging permission) is only checked when the incoming value is true.
   */
  override fun apply(it: Boolean) = it && viewModel.pushSettingLive
}
