/*
 * Koin definition that builds a UrlLoggingInterceptor around the scope's path listener; the
 * definition parameters are accepted but never read.
 */
package app.di.definitions

import app.network.UrlLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Needs a UrlLoggingInterceptor.PathListener bound in the scope.
 */
object UrlLoggingInterceptorDefinition : (Scope, DefinitionParameters) -> UrlLoggingInterceptor {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): UrlLoggingInterceptor {
    // The listener is looked up by type alone, with no qualifier.
    return UrlLoggingInterceptor(scope.get<UrlLoggingInterceptor.PathListener>())
  }
}
