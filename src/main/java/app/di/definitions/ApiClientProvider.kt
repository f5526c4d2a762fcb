package app.di.definitions

import app.network.UrlLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Needs a UrlLoggingInterceptor.PathListener bound in the scope.
 */
object ApiClientProvider : (Scope, DefinitionParameters) -> UrlLoggingInterceptor {
  override fun invoke(p1: Scope, p2: DefinitionParameters): UrlLoggingInterceptor {
    return UrlLoggingInterceptor(p1.get<UrlLoggingInterceptor.PathListener>())
  }
}
