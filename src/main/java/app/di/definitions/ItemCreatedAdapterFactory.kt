package app.di.definitions

import com.squareup.moshi.JsonAdapter
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ItemCreatedAdapterFactory : (Scope, DefinitionParameters) -> JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated> {
    override fun invoke(s: Scope, p: DefinitionParameters): JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated> {
        // Returns Moshi's adapter for ItemCreated.
        return s
            .get<Moshi>(Moshi::class, null, null)
            .adapter(WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated::class.java)
    }
}
