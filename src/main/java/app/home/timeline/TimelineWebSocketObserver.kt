/*
 * Pushes each received websocket response into the view model's webSocketResponse, as
 * ItemWebSocketObserver does.
 */
package app.home.timeline

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse

class TimelineWebSocketObserver(private val viewModel: TimelineViewModel) :
    Observer<WebSocketResponse> {
    override fun onChanged(value: WebSocketResponse) {
        viewModel.webSocketResponse.value = value
    }
}
