/*
 * Koin definition that builds a TokenAuthInterceptor, resolving each of its five collaborators by
 * type from the scope and ignoring the definition parameters.
 */
package app.di.definitions

import app.network.interceptor.TokenAuthInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TokenAuthInterceptorDefinition : (Scope, DefinitionParameters) -> TokenAuthInterceptor {
    /**
     * No qualifiers are used, so each of these types needs an unqualified definition that is
     * visible to this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TokenAuthInterceptor = TokenAuthInterceptor(
        sharedPrefsStorage = scope.get(),
        firebaseDataService = scope.get(),
        tokenRefresher = scope.get(),
        crashProxy = scope.get(),
        errorHandler = scope.get(),
    )
}
