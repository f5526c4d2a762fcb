package app.di.definitions

import app.network.interceptor.TokenAuthInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SessionDefinition : (Scope, DefinitionParameters) -> TokenAuthInterceptor {
    /**
     * All five dependencies resolve by type; a missing binding makes Koin throw while building the
     * interceptor.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): TokenAuthInterceptor = TokenAuthInterceptor(
        sharedPrefsStorage = p1.get(),
        firebaseDataService = p1.get(),
        tokenRefresher = p1.get(),
        crashProxy = p1.get(),
        errorHandler = p1.get(),
    )
}
