package app.di.definitions

import com.squareup.moshi.JsonAdapter
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ItemReportedAdapterFactory : (Scope, DefinitionParameters) -> JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse> {
    override fun invoke(s: Scope, p: DefinitionParameters): JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse> {
        // Moshi adapter for ItemReportedResponse under TimelineLikeWebSocketResponse.
        return s
            .get<Moshi>(Moshi::class, null, null)
            .adapter(WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse::class.java)
    }
}
