/*
 * Turns OkHttp WebSocket callbacks into the STOMP library's LifecycleEvents and raw text messages,
 * sent out through emit and emitMessage. The nested ConnectionListener writes the connection's
 * connected flag and webSocket reference: connected is set on open and cleared on close, and the
 * reference is dropped on close and on failure. Text frames are sorted by their leading marker.
 * Control and heartbeat frames are swallowed, array frames are parsed and each element is emitted
 * on its own, and anything else is emitted whole.
 */
package app.sync

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import timber.log.Timber
import ua.naiksoftware.stomp.dto.LifecycleEvent

class WebSocketConnection(private val mUri: String, private val connectHttpHeaders: Map<String, String?>,
                          private val mOkHttpClient: OkHttpClient) : WebSocketBase(mUri, connectHttpHeaders, mOkHttpClient) {

    internal val listener = ConnectionListener(this)
    internal var webSocket : WebSocket? = null
    private var connected: Boolean = false
    /**
     * Parses the JSON string array that follows the leading "a" of an array frame.
     */
    private val listAdapter: JsonAdapter<List<String>> = Moshi.Builder().build().adapter(Types.newParameterizedType(List::class.java, String::class.java))

    companion object

    class ConnectionListener(private val connectionProvider: WebSocketConnection) : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Timber.d("WebSocket - closed, reason: $reason")
            connectionProvider.connected = false
            connectionProvider.webSocket = null
            connectionProvider.emit(LifecycleEvent(LifecycleEvent.Type.CLOSED))
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Timber.d("WebSocket - onClosing")
            // Answers the peer's close with the same code and reason, which lets OkHttp finish the
            // close and then call onClosed.
            webSocket.close(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Timber.d("WebSocket - failure, response: $response")
            // ERROR carries the cause, and CLOSED follows so that observers watching only for
            // CLOSED also see the socket end.
            connectionProvider.emit(LifecycleEvent(LifecycleEvent.Type.ERROR, Exception(t)))
            connectionProvider.webSocket = null
            connectionProvider.emit(LifecycleEvent(LifecycleEvent.Type.CLOSED))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Timber.d("WebSocket - onMessage: $text")

            if (text.startsWith("c") || text == "o") {
                // Frames starting with "c" and the "o" frame are not emitted
                return
            }

            // Decoding the body of message which contains data as an string array. Sample:
            // a["true"] (Contains an array of 'true')

            val list : List<String> = try {
                if (text.startsWith("a[")) {
                    // For example, a["x","y"] parses to [x, y], and each element is emitted below
                    // as its own message.
                    connectionProvider.listAdapter.fromJson(text.substring(1)) // Removes the "a" at the beginning
                } else {
                    null
                }
            } catch (e: IOException) {
                // A body the adapter cannot read throws IOException and falls back to an empty
                // list, so the whole frame text is emitted below.
                null
            } ?: emptyList()

            if (text == "\n" || list.contains("\n") || text == "h") {
                // This is a heartbeat (a newline symbol = \n, or "h"), nothing is emitted for it
                Timber.i("RECEIVED HEARTBEAT")
                return
            }

            // Frames that are not arrays, and empty arrays such as a[], are emitted as their raw
            // text.
            if (list.isNullOrEmpty()) {
                connectionProvider.emitMessage(text)
            } else {
                list.map { connectionProvider.emitMessage(it) }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Binary frames are decoded as UTF-8 and emitted without any frame parsing.
            val msg = bytes.utf8()
            Timber.d("WebSocket - onMessage: $msg")
            connectionProvider.emitMessage(msg)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            Timber.d("WebSocket - opened")
            val event = LifecycleEvent(LifecycleEvent.Type.OPENED)
            val responseHeaders = response.headers
            // The handshake headers are collected but not attached to the event
            responseHeaders.names().associate { it to responseHeaders[it] }.filter { it.value != null }.toSortedMap()
            // Set before the OPENED event is emitted.
            connectionProvider.connected = true
            connectionProvider.emit(event)
        }
    }
}
