package app.di.definitions

import app.startup.ContextAwareModule
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SessionStorageFactory : (Scope, DefinitionParameters) -> ContextAwareModule {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): ContextAwareModule {
        // The context is whatever v2.c.a0.a.d returns for this scope.
        return ContextAwareModule(
            context = v2.c.a0.a.d(scope),
        )
    }
}
