/*
 * Forwards each notifications Throwable unchanged to the wrapped ErrorStateHandler, usable as a
 * function.
 */
package app.feature.home

import app.ui.error.ErrorStateHandler

class NotificationsErrorHandler(
  private val handler: ErrorStateHandler
) : Function1<Throwable, Unit> {
  override operator fun invoke(it: Throwable) = handler.handle(it)
}
