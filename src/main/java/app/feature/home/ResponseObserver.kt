package app.feature.home

import e3.x
import t2.s.g0
import v2.c.w.e

class ResponseObserver<T>(private val owner: HomeViewModelCallback) : e<T> {
  // Publishes the body of a successful response.
  override fun d(result: T) {
    // Throws ClassCastException when result is not an x.
    result as x<*>
    // When b() is false, nothing is published.
    if (result.b()) {
      (owner.viewModel.maintenanceResponse as g0<Any?>)
        .j(result.b)
    }
  }
}
