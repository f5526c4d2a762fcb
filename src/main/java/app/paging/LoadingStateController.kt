/*
 * Property delegate holding a ContentState that starts as LOADING. Each assignment stores the
 * value and runs the matching show callback, even when the value is unchanged.
 */
package app.paging

import kotlin.reflect.KProperty

class LoadingStateController(
  val showLoadingState: () -> Unit,
  private val showEmptyState: () -> Unit,
  private val showFilledState: () -> Unit
) {

  private var state = ContentState.LOADING

  operator fun getValue(thisRef: Any?, property: KProperty<*>): ContentState = state

  operator fun setValue(thisRef: Any?, property: KProperty<*>, value: ContentState) {
    state = value
    when (value) {
      ContentState.LOADING -> showLoadingState()
      ContentState.EMPTY -> showEmptyState()
      ContentState.FILLED -> showFilledState()
    }
  }

}
