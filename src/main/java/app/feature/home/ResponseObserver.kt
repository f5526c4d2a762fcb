package app.feature.home

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import retrofit2.Response

class ResponseObserver<T>(private val owner: MainViewModelHolder) : Consumer<T> {
  // Publishes the body of a successful response.
  override fun accept(result: T) {
    // Throws ClassCastException when result is not a Response.
    result as Response<*>
    // When isSuccessful() is false, nothing is published.
    if (result.isSuccessful()) {
      (owner.viewModel.maintenanceResponse as MutableLiveData<Any?>)
        .postValue(result.body())
    }
  }
}
