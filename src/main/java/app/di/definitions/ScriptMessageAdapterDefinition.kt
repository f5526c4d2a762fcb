package app.di.definitions

import app.webbridge.JsBridge
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ScriptMessageAdapterDefinition : (Scope, DefinitionParameters) -> JsBridge {
    /**
     * Arguments are positional: the qualified adapter first, then a dependency resolved by type.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): JsBridge = JsBridge(p1.get(named("JsonAdapterScriptMessage")), p1.get())
}
