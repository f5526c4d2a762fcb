/*
 * Builds a Moshi JSON adapter for web socket responses announcing that a timeline item was
 * deleted.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.definition.Definition

/**
 * Moshi must be registered in the same graph.
 */
val TimelineDeletedAdapter: Definition<JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse>> = {
    get<Moshi>().adapter(WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse::class.java)
}
