/*
 * Koin definition that obtains a JSON adapter for WebSocketNotificationResponse from the Moshi
 * instance in the scope.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketNotificationResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationResponseAdapterDefinition : (Scope, DefinitionParameters) -> JsonAdapter<WebSocketNotificationResponse> {
    /**
     * The parameters are unused, and the adapter's mapping follows whatever configuration the
     * registered Moshi carries.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): JsonAdapter<WebSocketNotificationResponse> =
        scope.get<Moshi>().adapter(WebSocketNotificationResponse::class.java)
}
