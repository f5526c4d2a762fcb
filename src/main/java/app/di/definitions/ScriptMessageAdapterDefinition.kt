package app.di.definitions

import app.webbridge.JsBridge
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ScriptMessageAdapterDefinition : (Scope, ParametersHolder) -> JsBridge {
    /**
     * Arguments are positional: the qualified adapter first, then a dependency resolved by type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): JsBridge = JsBridge(p1.get(named("JsonAdapterScriptMessage")), p1.get())
}
