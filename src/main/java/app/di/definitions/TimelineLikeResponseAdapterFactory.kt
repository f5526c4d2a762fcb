/*
 * Returns a Moshi adapter for the nested LikeResponse type from the scope's unqualified Moshi. The
 * cast only restates the type already requested with Moshi::class.
 */
package app.di.definitions

import com.squareup.moshi.Moshi
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse
import com.squareup.moshi.JsonAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TimelineLikeResponseAdapterFactory : (Scope, DefinitionParameters) -> JsonAdapter<LikeResponse> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): JsonAdapter<LikeResponse> =
        (scope.get(Moshi::class, null, null) as Moshi)
            .adapter(LikeResponse::class.java)
}
