/*
 * Koin definition that builds a PreviewManager from the API interface, session preferences, an API
 * coroutine context, the error handler and the WebSocket connection.
 */
package app.di.definitions

import android.content.Context
import app.db.migrations.SessionPreferences
import app.sync.PreviewManager
import app.ui.error.ErrorStateHandler
import app.modules.WebSocketConnection
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

object PreviewManagerFactory : (Scope, DefinitionParameters) -> PreviewManager {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): PreviewManager {
        // Only the coroutine context is qualified, as "ApiDispatcher"; the other arguments resolve
        // by type and must follow the constructor's parameter order.
        return PreviewManager(
            scope.get<Context>(),
            scope.get<CoyoApiInterface>(),
            scope.get<SessionPreferences>(),
            scope.get<CoroutineContext>(named("ApiDispatcher")),
            scope.get<ErrorStateHandler>(),
            scope.get<WebSocketConnection>()
        )
    }
}
