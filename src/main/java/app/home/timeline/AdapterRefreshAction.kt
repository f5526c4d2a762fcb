package app.home.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter

/**
 * Lets the adapter listener's refresh serve as a plain () -> Unit callback
 */
class AdapterRefreshAction(private val adapter: TimelineAdapter) : () -> Unit {
    override fun invoke() {
        adapter.listener.refresh()
    }
}
