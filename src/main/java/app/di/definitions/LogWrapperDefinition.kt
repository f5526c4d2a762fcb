package app.di.definitions

import app.sync.WebSocketTopicManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LogWrapperDefinition : (Scope, DefinitionParameters) -> WebSocketTopicManager {
    /**
     * The connection is resolved by type only, with no qualifier.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): WebSocketTopicManager = WebSocketTopicManager(
        webSocketServiceStarter = p1.get(),
    )
}
