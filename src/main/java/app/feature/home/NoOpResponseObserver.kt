/*
 * Shared RxJava Consumer that accepts any Retrofit Response and discards it.
 */
package app.feature.home

import io.reactivex.functions.Consumer
import retrofit2.Response

object NoOpResponseObserver : Consumer<Response<*>> {
  override fun accept(it: Response<*>) {
    // The response is ignored.
  }
}
