/*
 * Koin definition that builds a JsBridge from the "JsonAdapterScriptMessage" qualified dependency
 * and a second dependency resolved by type; the parameters are ignored.
 */
package app.di.definitions

import app.webbridge.JsBridge
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NewsJsBridgeDefinition : (Scope, DefinitionParameters) -> JsBridge {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): JsBridge = JsBridge(scope.get(named("JsonAdapterScriptMessage")), scope.get())
}
