/*
 * Supplies a JSON adapter for channel-updated WebSocket payloads. It asks the scope for the shared
 * Moshi instance and derives the adapter from it on each invocation.
 */
package app.di.definitions

import com.squareup.moshi.JsonAdapter
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The Moshi adapter for WebSocketChannelUpdatedResponse, built from the registered Moshi.
 */
object ChannelUpdatedAdapterFactory : (Scope, DefinitionParameters) -> JsonAdapter<WebSocketChannelUpdatedResponse> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): JsonAdapter<WebSocketChannelUpdatedResponse> {
        // A Moshi binding must be resolvable in this scope. Moshi's adapter(Class) throws when it
        // cannot build an adapter for the class.
        return scope.get<Moshi>().adapter(WebSocketChannelUpdatedResponse::class.java)
    }
}
