/*
 * Passes each Throwable straight to the wrapped ErrorStateHandler, so contact errors reuse it.
 */
package app.feature.home

import app.ui.error.ErrorStateHandler

class ContactsErrorHandler(
  private val handler: ErrorStateHandler
) : Function1<Throwable, Unit> {
  override operator fun invoke(it: Throwable) = handler.handle(it)
}
