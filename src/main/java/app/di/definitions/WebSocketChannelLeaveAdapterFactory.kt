package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketChannelLeaveResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The Moshi adapter is declared as Any; consumers must cast it to
 * JsonAdapter<WebSocketChannelLeaveResponse>.
 */
object WebSocketChannelLeaveAdapterFactory : (Scope,DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        return scope.get<Moshi>().adapter(WebSocketChannelLeaveResponse::class.java)
    }
}
