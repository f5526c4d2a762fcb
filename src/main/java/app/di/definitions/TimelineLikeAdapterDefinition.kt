/*
 * Builds a Moshi JSON adapter for web socket responses that carry an updated timeline item.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.definition.Definition

/**
 * Moshi must be registered in the same graph.
 */
val TimelineLikeAdapter: Definition<JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse>> = {
    get<Moshi>().adapter(WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse::class.java)
}
