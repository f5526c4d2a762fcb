/*
 * Builds a new OfflineCacheInterceptor from the scope's Android context on each call, using no
 * parameters and no other bindings.
 */
package app.di.definitions

import app.network.interceptor.OfflineCacheInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object OfflineCacheInterceptorDefinition : (Scope, DefinitionParameters) -> OfflineCacheInterceptor {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = OfflineCacheInterceptor(scope.androidContext())
}
