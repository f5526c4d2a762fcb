/*
 * Converts each loaded community into a sender and publishes it to the given live data. A null
 * resource, or one without a Community value, is ignored, and the previous value stays.
 */
package app.home.news

import androidx.lifecycle.MutableLiveData
import app.messenger.util.toSender
import app.repository.Resource
import com.quaranix.messenger.android.io.persistence.data.Community

class CommunityObserver<T>(private val liveData: MutableLiveData<Any?>) : androidx.lifecycle.Observer<T> {

  override fun onChanged(t: T) {
    val resource = t as Resource<*>? ?: return
    val community = resource.value as Community? ?: return
    liveData.value = community.toSender()
  }
}
