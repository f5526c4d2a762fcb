/*
 * Provides the JsonAdapter that converts JSON to and from WebSocketChannelStatusUpdatedResponse,
 * built by the resolved Moshi instance.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

val webSocketChannelStatusDefinition: SingleDefinition<JsonAdapter<WebSocketChannelStatusUpdatedResponse>> = { get<Moshi>().adapter(WebSocketChannelStatusUpdatedResponse::class.java) }
