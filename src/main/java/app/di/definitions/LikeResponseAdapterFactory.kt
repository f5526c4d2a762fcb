package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LikeResponseAdapterFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(s: Scope, p: DefinitionParameters): Any {
        // Adapter for LikeResponse, which is nested under FileLikeWebSocketResponse, not
        // TimelineLikeWebSocketResponse.
        return s
            .c<Moshi>(Moshi::class, null, null)
            .adapter(WebSocketResponse.FileLikeWebSocketResponse.LikeResponse::class.java)
    }
}
