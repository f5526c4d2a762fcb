/*
 * Observes a nullable refresh flag in one of two modes chosen by TimelineFragment. Kind 0 mirrors
 * loading into the swipe-refresh spinner, with null stopping it. Kind 1 reloads the timeline on a
 * true trigger, but only on the personal timeline, and other kinds throw.
 */
package app.home.timeline

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaranix.zalando.engage.android.R

class RefreshObserver(private val kind: Int, private val fragment: TimelineFragment): Observer<Boolean?> {
    override fun onChanged(isRefreshing: Boolean?) {
        when (kind) {
            0 ->  if (isRefreshing == true) {
                (fragment.findCachedView(R.id.timelineSwipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = true
            } else {
                (fragment.findCachedView(R.id.timelineSwipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
            }
            1 -> if (isRefreshing == true && fragment.viewModel.isPersonalTimeline()) {
                        fragment.viewModel.refreshTimeline()
                    }
            else -> throw NullPointerException()
        }
    }
}
