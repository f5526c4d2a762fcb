/*
 * Koin definition that asks the Moshi instance in the scope for a JSON adapter of the Reported
 * comment WebSocket response type.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CommentReportedAdapterDefinition : (Scope, DefinitionParameters) -> JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Reported> {
    /**
     * The definition parameters are unused, a Moshi definition must be reachable from the scope,
     * and that Moshi's configuration decides how Reported fields are mapped.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Reported> =
        scope.get<Moshi>().adapter(WebSocketResponse.CommentWebSocketResponse.Reported::class.java)
}
