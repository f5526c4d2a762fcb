/*
 * Builds an OkHttp request from the connection's uri and headers. It opens the socket with the
 * connection's client and listener and stores the socket back on the connection.
 */
package app.sync

import io.reactivex.functions.Action
import okhttp3.Request

class WebSocketOpener(val connectionTask: SocketConnectionTask) : Action {
	override fun run() {
		// Any other SocketConnectionTask causes a ClassCastException.
		val connection = connectionTask as WebSocketConnection

		val requestBuilder = Request.Builder()
		requestBuilder.url(connection.uri)

		for ((key, value) in connection.headers) {
			requestBuilder.addHeader(key, value)
		}

		val httpClient = connection.httpClient
		val request = requestBuilder.build()
		val listener = connection.listener
		val webSocket = httpClient.newWebSocket(request, listener)

		connection.webSocket = webSocket
	}
}
