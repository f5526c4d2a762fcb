package app.di.definitions

import app.network.interceptor.HostRewriteInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HostRewriteInterceptorDefinition : (Scope, DefinitionParameters) -> HostRewriteInterceptor {
    /**
     * The only dependency is the session preferences, resolved by type without a qualifier.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HostRewriteInterceptor = HostRewriteInterceptor(
        sharedPrefsStorage = scope.get(),
    )
}
