/*
 * Routes websocket responses for the details screen: an update passes the item id and data to
 * TimelineDataUpdater, and a deletion passes the content to DeletePostFromLocalStorageLambda, each
 * inside a coroutine in the view model's scope, while any other event is only logged.
 */
package app.timeline.details

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import kotlinx.coroutines.launch
import androidx.lifecycle.Observer
import timber.log.Timber

class WebSocketEventHandler(val activity: TimelineDetailsActivity) : Observer<WebSocketResponse?> {
    override fun onChanged(t: WebSocketResponse?) {
        when (t) {
            is WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse -> {
                // Responses with null content are dropped without action.
                t.content?.let {
                    with(activity) {
                        viewModel.launch { TimelineDataUpdater(viewModel, it.id, it.data).update() }
                    }
                }
            }
            is WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse -> {
                t.content?.let {
                    activity.viewModel.launch {
                        DeletePostFromLocalStorageLambda(activity.viewModel, it).run()
                    }
                }
            }
            else -> Timber.d("webSocketEvents: Unexpected WebSocket event")
        }
    }
}
