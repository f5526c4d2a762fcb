package app.di.definitions

import app.network.interceptor.CacheMaxStaleInterceptor as NetworkStateInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Builds a new NetworkStateInterceptor from the scope's Android context on every call.
 */
object CacheMaxStaleInterceptorDefinition : (Scope, DefinitionParameters) -> NetworkStateInterceptor {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        NetworkStateInterceptor(scope.androidContext())
}
