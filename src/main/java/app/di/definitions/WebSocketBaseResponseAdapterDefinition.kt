/*
 * Provides a Moshi JsonAdapter for WebSocketBaseResponse, created from the Moshi instance resolved
 * from the container.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

val webSocketResponseDefinition: SingleDefinition<JsonAdapter<WebSocketBaseResponse>> = { get<Moshi>().adapter(WebSocketBaseResponse::class.java) }
