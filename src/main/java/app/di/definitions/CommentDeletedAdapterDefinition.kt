/*
 * Koin definition that asks the Moshi instance in the scope for a JSON adapter of the Deleted
 * comment WebSocket response type.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CommentDeletedAdapterDefinition : (Scope, DefinitionParameters) -> JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Deleted> {
    /**
     * The definition parameters are unused, a Moshi definition must be reachable from the scope,
     * and that Moshi's configuration decides how Deleted fields are mapped.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Deleted> =
        scope.get<Moshi>().adapter(WebSocketResponse.CommentWebSocketResponse.Deleted::class.java)
}
