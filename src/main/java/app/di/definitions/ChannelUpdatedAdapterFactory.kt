package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The Moshi adapter is declared as Any, so consumers must cast it back to
 * JsonAdapter<WebSocketChannelUpdatedResponse>.
 */
object ChannelUpdatedAdapterFactory : (Scope,DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        return scope.get<Moshi>().adapter(WebSocketChannelUpdatedResponse::class.java)
    }
}
