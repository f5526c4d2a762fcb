/*
 * Asks the scope's Moshi instance for a JSON adapter of the ItemReportedResponse websocket type
 * and returns it typed as Any, so its generic type is not visible to the receiver.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ItemReportedAdapterFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(s: Scope, p: DefinitionParameters): Any {
        return s
            .get<Moshi>(Moshi::class, null, null)
            .adapter(WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse::class.java)
    }
}
