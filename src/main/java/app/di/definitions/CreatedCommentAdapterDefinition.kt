/*
 * Koin definition that asks the Moshi instance in the scope for a JSON adapter of the comment
 * Created websocket message. Consumers can then inject the adapter directly instead of building it
 * from Moshi themselves.
 */
package app.di.definitions

import com.squareup.moshi.JsonAdapter
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreatedCommentAdapterDefinition : (Scope, DefinitionParameters) -> JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Created> {
    override fun invoke(scope: Scope, params: DefinitionParameters): JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Created> {
        return scope.get<Moshi>().adapter(WebSocketResponse.CommentWebSocketResponse.Created::class.java)
    }
}
