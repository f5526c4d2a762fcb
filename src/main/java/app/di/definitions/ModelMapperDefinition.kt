package app.di.definitions

import app.network.interceptor.HostRewriteInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModelMapperDefinition : (Scope, DefinitionParameters) -> HostRewriteInterceptor {
    /**
     * The only dependency is the session preferences, resolved by type without a qualifier.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): HostRewriteInterceptor = HostRewriteInterceptor(
        sharedPrefsStorage = p1.get(),
    )
}
