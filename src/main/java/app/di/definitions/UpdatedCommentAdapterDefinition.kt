/*
 * Koin definition that asks the Moshi instance in the scope for a JSON adapter of the comment
 * Updated websocket message. Consumers can then inject the adapter directly instead of building it
 * from Moshi themselves.
 */
package app.di.definitions

import com.squareup.moshi.JsonAdapter
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpdatedCommentAdapterDefinition : (Scope, DefinitionParameters) -> JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Updated> {
    override fun invoke(scope: Scope, params: DefinitionParameters): JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Updated> {
        return scope.get<Moshi>().adapter(WebSocketResponse.CommentWebSocketResponse.Updated::class.java)
    }
}
