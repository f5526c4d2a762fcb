package app.di.definitions

import app.network.interceptor.HostRewriteInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ModelMapperDefinition : (Scope, ParametersHolder) -> HostRewriteInterceptor {
    /**
     * The only dependency is sessionPreferences, resolved by type without a qualifier.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HostRewriteInterceptor = HostRewriteInterceptor(
        sessionPreferences = p1.get(),
    )
}
