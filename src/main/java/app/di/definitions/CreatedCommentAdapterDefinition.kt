package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreatedCommentAdapterDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Moshi adapter for created-comment websocket payloads. Moshi must already be bound in
        // this scope.
        return scope.get<Moshi>().adapter(WebSocketResponse.CommentWebSocketResponse.Created::class.java)
    }
}
