/*
 * Kotlin function that hands every list Throwable to the wrapped ErrorStateHandler.
 */
package app.feature.home

import app.ui.error.ErrorStateHandler

class ListErrorHandler(private val handler: ErrorStateHandler) : Function1<Throwable, Unit> {
  override operator fun invoke(it: Throwable) = handler.handle(it)
}
