/*
 * On a FINISH screen event, starts observing the not-available message with a
 * ShowMessageAndFinishObserver built from this observer. Other events and null are ignored.
 */
package app.timeline.details

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity

class FinishObserver(val activity: TimelineDetailsActivity) : Observer<ScreenEvent?> {

    override fun onChanged(event: ScreenEvent?) {
        if (event == ScreenEvent.FINISH) {
            activity.viewModel.postNotAvailableMessage.observe(activity, ShowMessageAndFinishObserver(
                    this
            ))
        }
    }

}
