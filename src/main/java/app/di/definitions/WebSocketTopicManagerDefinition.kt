/*
 * Koin definition, visible only inside its module, that builds a WebSocketTopicManager with its
 * single service starter dependency resolved by type; the parameters are ignored.
 */
package app.di.definitions

import app.sync.WebSocketTopicManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WebSocketTopicManagerDefinition : (Scope, DefinitionParameters) -> WebSocketTopicManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WebSocketTopicManager = WebSocketTopicManager(
        webSocketServiceStarter = scope.get(),
    )
}
