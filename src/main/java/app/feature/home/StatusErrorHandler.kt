/*
 * Passes every status Throwable, unchanged, to the wrapped ErrorStateHandler as a Kotlin function.
 */
package app.feature.home

import app.ui.error.ErrorStateHandler

class StatusErrorHandler(
  private val handler: ErrorStateHandler
) : Function1<Throwable, Unit> {
  override operator fun invoke(it: Throwable) = handler.handle(it)
}
