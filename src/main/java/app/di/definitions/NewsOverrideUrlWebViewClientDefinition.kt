/*
 * Koin definition that resolves a UrlInterceptor from the scope and wraps it in a new
 * OverrideUrlWebViewClient each time it is called.
 */
package app.di.definitions

import app.webbridge.OverrideUrlWebViewClient
import app.webbridge.UrlInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NewsOverrideUrlWebViewClientDefinition : (Scope, DefinitionParameters) -> OverrideUrlWebViewClient {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): OverrideUrlWebViewClient {
    return OverrideUrlWebViewClient(scope.get<UrlInterceptor>())
  }
}
