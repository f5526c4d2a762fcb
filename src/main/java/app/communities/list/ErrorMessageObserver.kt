/*
 * Shows each emitted value as a toast on the activity of the host observer.
 */
package app.communities.list

import androidx.lifecycle.Observer
import app.messenger.util.showToastText

class ErrorMessageObserver<T>(private val host: CommunityStateObserver<*>) : Observer<T> {

    override fun onChanged(data: T) {
        // This cast throws if the value is null or is not a String.
        val errorMessage = data as String
        host.activity.showToastText(errorMessage)
    }

}
