/*
 * Shows each string emitted by the observed data as a toast on the owning activity.
 */
package app.timeline.createitem.di

import androidx.lifecycle.Observer
import app.messenger.util.showToastText
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

class ShowMessageObserver(
        private val owner: CreateTimelineItemActivity
) : Observer<String> {

    override fun onChanged(message: String) {
        owner.showToastText(message)
    }

}
