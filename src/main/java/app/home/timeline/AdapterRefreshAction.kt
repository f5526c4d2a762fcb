package app.home.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter

/**
 * Lets a reload of the adapter's list serve as a plain () -> Unit callback
 */
class AdapterRefreshAction(private val adapter: TimelineAdapter) : () -> Unit {
    override fun invoke() {
        adapter.asyncListDiffer.currentList?.dataSource?.invalidate()
    }
}
