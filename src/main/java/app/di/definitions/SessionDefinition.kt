package app.di.definitions

import app.network.interceptor.TokenAuthInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionDefinition : (Scope, ParametersHolder) -> TokenAuthInterceptor {
    /**
     * All five dependencies resolve by type; a missing binding makes Koin throw while building the
     * interceptor.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): TokenAuthInterceptor = TokenAuthInterceptor(
        sessionPreferences = p1.get(),
        analyticsTracker = p1.get(),
        tokenRefresher = p1.get(),
        crashProxy = p1.get(),
        errorStateHandler = p1.get(),
    )
}
