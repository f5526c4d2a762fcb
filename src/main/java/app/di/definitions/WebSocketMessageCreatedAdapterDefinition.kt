/*
 * Provides a JsonAdapter for WebSocketMessageCreatedResponse, obtained from the Moshi instance
 * resolved from the container.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketMessageCreatedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

val webSocketMessageCreatedDefinition: SingleDefinition<JsonAdapter<WebSocketMessageCreatedResponse>> = { get<Moshi>().adapter(WebSocketMessageCreatedResponse::class.java) }
