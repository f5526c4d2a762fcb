/*
 * Registers at most one web-socket listener per subscription key and copies every response it
 * receives into the view model's webSocketResponse. Items without a comment subscription token are
 * never subscribed, and a key already in subscriptions makes the call return early.
 */
package app.home.timeline

import androidx.lifecycle.Observer
import app.db.migrations.TimelineUIListItem
import app.sync.WebSocketTopicManager
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse

fun TimelineViewModel.subscribeForLikes(timelineItem: TimelineUIListItem) {
    val commentSubscriptionToken = timelineItem.timelineItem.commentSubscriptionToken
    if (commentSubscriptionToken.isNullOrBlank()) {
        return
    }
    val trackingNumber = WebSocketTopicManager.WebSocketTopicSubscription(
        timelineItem.timelineItem.realTargetId,
        TargetTypeEnum.TIMELINE_ITEM.value,
        timelineItem.timelineItem.commentSubscriptionToken,
        timelineItem.timelineItem.subscriptionDestination()
    )
    if (subscriptions.containsKey(trackingNumber)) {
        return
    }

    val subscription: Observer<WebSocketResponse> =
        subscriptions[trackingNumber] ?: Observer {
            webSocketResponse.value = it
        }

    // observeForever is not tied to a lifecycle, so the observer stays registered until something
    // removes it.
    webSocketSubscriptionManager.observe(trackingNumber).observeForever(subscription)
    subscriptions[trackingNumber] = subscription
}
