/*
 * Observes LiveData for the timeline details activity, with observeSwitch choosing the behavior
 * and timelineObserver cast to TimelineDetailsActivity. Switch 0 starts the like count poller and
 * fetches comments for the activity's timeline item once a true value arrives. Switch 1 mirrors a
 * subscribed flag into the social components view. Any other value throws NullPointerException.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R

class TimelineDetailsObserver<T>(
    @JvmField val observeSwitch: Int,
    @JvmField val timelineObserver: Any
) : Observer<T> {

    override fun onChanged(value: T) {
        when (observeSwitch) {
            // The value must be a non-null Boolean, and false does nothing.
            0 -> if (value as Boolean) {
                val activity = timelineObserver as TimelineDetailsActivity
                // With no UI factory or no timeline item, neither polling nor fetching starts.
                val timelineItem = activity.uiFactory?.timelineItem
                if (timelineItem != null) {
                    activity.viewModel.startLikeCountPoller(
                        timelineItem.targetType,
                        timelineItem.realTargetId,
                        timelineItem.itemId,
                        activity.settings.getUserId()
                    )
                    // Comments are fetched right after the poller starts and use the same timeline
                    // item.
                    activity.viewModel.fetchComments(timelineItem)
                }
            }
            1 -> {
                // Every change is applied, so the view's subscribed state follows the Boolean in
                // both directions.
                val activity = timelineObserver as TimelineDetailsActivity
                (activity.findViewById<SocialComponents>(R.id.socialComponents2)).setSubscribedState(
                    value as Boolean
                )
            }
            else -> {
                throw NullPointerException()
            }
        }

    }
}
