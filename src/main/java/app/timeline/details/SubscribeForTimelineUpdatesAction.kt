/*
 * Subscribes the view model to websocket updates for a timeline item, once per topic subscription,
 * and forwards each response into viewModel.webSocketResponse.
 */
package app.timeline.details

import app.feed.model.TimelineItem
import app.sync.WebSocketTopicManager
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import androidx.lifecycle.Observer

class SubscribeForTimelineUpdatesAction(val viewModel: TimelineDetailsViewModel, val timelineItem: TimelineItem?) {
    operator fun invoke() {
        timelineItem?.let { item ->
            if (!item.commentSubscriptionToken.isNullOrBlank()) {
                val topicSubscription = WebSocketTopicManager.WebSocketTopicSubscription(item.realTargetId, TargetTypeEnum.TIMELINE_ITEM.value, item.commentSubscriptionToken, WebSocketService.Topic.TimelineItemTopic)
                // An existing key means this topic is already observed, so returning here prevents
                // a second observer.
                if (viewModel.webSocketSubscriptions.containsKey(topicSubscription)) return
                val webSocketObserver = viewModel.webSocketSubscriptions[topicSubscription] ?: Observer<WebSocketResponse> {
                    viewModel.webSocketResponse.postValue(it)
                }
                // observeForever is not bound to any lifecycle, so the observer reference is kept
                // in the map under its subscription.
                viewModel.webSocketSubscriptionManager.observe(topicSubscription).observeForever(webSocketObserver)
                viewModel.webSocketSubscriptions.put(topicSubscription, webSocketObserver)
            }
        }
    }
}
