package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpdatedCommentAdapterDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Moshi adapter for updated-comment websocket payloads, kept apart from the
        // created-comment adapter.
        return scope.get<Moshi>().adapter(WebSocketResponse.CommentWebSocketResponse.Updated::class.java)
    }
}
