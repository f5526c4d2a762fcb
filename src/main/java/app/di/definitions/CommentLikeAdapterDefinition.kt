/*
 * Builds a Moshi JSON adapter for comment like responses that arrive over the web socket.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.definition.Definition

/**
 * Moshi must be registered in the same Koin graph.
 */
val CommentLikeAdapter: Definition<JsonAdapter<WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse>> = {
    get<Moshi>().adapter(WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse::class.java)
}
