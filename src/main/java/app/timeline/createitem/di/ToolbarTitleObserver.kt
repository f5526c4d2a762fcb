/*
 * Sets the screen toolbar's title to each emitted value. A null value leaves the toolbar with no
 * title.
 */
package app.timeline.createitem.di

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.zalando.engage.android.R

class ToolbarTitleObserver(
        val activity: CreateTimelineItemActivity
) : Observer<String?> {

    override fun onChanged(it: String?) {
        activity.findViewById<Toolbar>(R.id.toolbar).apply {
            title = it
        }
    }

}
