/*
 * Provides a Moshi JSON adapter for WebSocketPreviewStatusResponse, taken from the Moshi instance
 * in the scope.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreviewStatusAdapterFactory : (Scope, DefinitionParameters) -> JsonAdapter<WebSocketPreviewStatusResponse> {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): JsonAdapter<WebSocketPreviewStatusResponse> {
        // A Moshi instance must be registered in the scope, and the adapter uses whatever adapters
        // and factories it was configured with.
        return scope.get<Moshi>().adapter(WebSocketPreviewStatusResponse::class.java)
    }
}
