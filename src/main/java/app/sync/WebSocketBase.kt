package app.sync

import okhttp3.OkHttpClient
import okhttp3.WebSocket
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.provider.AbstractConnectionProvider

/**
 * The socket under the STOMP client: WebSocketOpener opens it with the upgrade request built from
 * uri, headers and httpClient; WebSocketConnection's listener reports what happens through emit
 * and emitMessage.
 */
abstract class WebSocketBase(
    val uri: String,
    connectHttpHeaders: Map<String, String?>,
    val httpClient: OkHttpClient
) : AbstractConnectionProvider() {

    /** Headers of the HTTP upgrade request; a key without a value is left out. */
    val headers: Map<String, String> =
        connectHttpHeaders.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    private val openSocket: WebSocket?
        get() = (this as WebSocketConnection).webSocket

    override fun createWebSocketConnection() {
        WebSocketOpener(this).run()
    }

    override fun rawSend(stompMessage: String) {
        openSocket?.send(stompMessage)
    }

    override fun getSocket(): Any? = openSocket

    override fun rawDisconnect() {
        openSocket?.close(1000, "")
    }

    fun emit(event: LifecycleEvent) {
        emitLifecycleEvent(event)
    }

    public override fun emitMessage(stompMessage: String) {
        super.emitMessage(stompMessage)
    }
}

/** The connection task WebSocketOpener opens: a socket provider. */
typealias SocketConnectionTask = WebSocketBase
