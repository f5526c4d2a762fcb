package app.di.definitions

import app.sync.WebSocketTopicManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LogWrapperDefinition : (Scope, ParametersHolder) -> WebSocketTopicManager {
    /**
     * The connection is resolved by type only, with no qualifier.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): WebSocketTopicManager = WebSocketTopicManager(
        webSocketConnection = p1.get(),
    )
}
