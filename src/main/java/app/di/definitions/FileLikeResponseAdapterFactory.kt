/*
 * Koin definition that supplies a Moshi JsonAdapter for the like payload nested in file-like
 * websocket responses, built from the unqualified Moshi binding.
 */
package app.di.definitions

import com.squareup.moshi.JsonAdapter
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileLikeResponseAdapterFactory : (Scope, DefinitionParameters) -> JsonAdapter<WebSocketResponse.FileLikeWebSocketResponse.LikeResponse> {
    /**
     * Every call asks Moshi for the adapter again, and the definition parameters are ignored.
     */
    override fun invoke(s: Scope, p: DefinitionParameters): JsonAdapter<WebSocketResponse.FileLikeWebSocketResponse.LikeResponse> {
        // Adapter for LikeResponse, which is nested under FileLikeWebSocketResponse, not
        // TimelineLikeWebSocketResponse.
        return s
            .get<Moshi>(Moshi::class, null, null)
            .adapter(WebSocketResponse.FileLikeWebSocketResponse.LikeResponse::class.java)
    }
}
