/*
 * Handles one permission answer for a timeline item tapped in TimelineFragment. Kind 0 handles a
 * page and kind 1 an event, and any other kind throws. A granted answer navigates to the target,
 * and a denied one calls observeErrors so the denial text is toasted.
 */
package app.home.timeline

import androidx.lifecycle.Observer
import app.db.migrations.TimelineUIListItem

class CanViewObserver(private val kind: Int, private val fragment: TimelineFragment, private val timelineItem: TimelineUIListItem): Observer<Boolean> {
    override fun onChanged(canView: Boolean) {
        when (kind) {
            0 -> {
                if (canView) {
                    timelineItem.timelineItem.data?.page?.slug?.let {
                        fragment.pageCache.openEvtaRiaDetail(it)
                    }
                } else {
                    fragment.observeErrors()
                }
                // Detaching right after the answer stops a later value from reopening an old item.
                fragment.viewModel.pagePermission.removeObservers(fragment)
            }
            1 ->  {
                if (canView) {
                    fragment.contentViewModel.navigateFromUrl(fragment.pageCache.buildEventUrl(timelineItem.timelineItem.data?.event?.slug ?: ""), feedType = fragment.viewModel.getFeedType())
                } else {
                    fragment.observeErrors()
                }
                fragment.viewModel.eventPermission.removeObservers(fragment)
            }
            else -> throw NullPointerException()
        }
    }
}
