/*
 * Maps each STOMP message in an RxJava stream to a WebSocketResponse by parsing its payload with
 * the service's socket adapter. A payload that parses to null or to another type, or any Exception
 * during parsing, gives WebSocketResponse.Failed instead of throwing.
 */
package app.sync

import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import io.reactivex.functions.Function
import timber.log.Timber
import ua.naiksoftware.stomp.dto.StompMessage

internal class WebSocketEventMapper(private val service: WebSocketService) : Function<StompMessage, WebSocketResponse> {
    override fun apply(event: StompMessage): WebSocketResponse {

        return try {
            Timber.d("Websocket, Received event: ${event.payload}")

            // Convert from a json, given param
            val adapter: SocketAdapter = service.socketAdapter
            adapter.fromJson(event.payload) as? WebSocketResponse ?: WebSocketResponse.Failed
        } catch (e: Exception) {
            Timber.d("Websocket, Messaging failed due to error: $e")
            WebSocketResponse.Failed
        }
    }
}
