/*
 * Publishes the page from each resource update to the given live data as a sender. A resource with
 * no page is ignored, but the resource itself must not be null, since the cast is not nullable.
 */
package app.home.news

import androidx.lifecycle.MutableLiveData
import app.messenger.util.toSender
import app.repository.Resource
import com.quaranix.messenger.android.io.persistence.data.Page

class PageObserver<T>(private val pageLiveData: MutableLiveData<Any?>) : androidx.lifecycle.Observer<T> {

  override fun onChanged(t: T) {
    val page = (t as Resource<*>).value as Page?

    if (page != null) {
      pageLiveData.value = page.toSender()
    }
  }
}
