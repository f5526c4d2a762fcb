package app.di.definitions

import app.network.interceptor.CacheMaxStaleInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Builds a new CacheMaxStaleInterceptor from the scope's Android context on every call.
 */
object CacheMaxStaleInterceptorDefinition : (Scope, DefinitionParameters) -> CacheMaxStaleInterceptor {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CacheMaxStaleInterceptor(scope.androidContext())
}
