/*
 * Koin definition that creates a new ServerSwitchInterceptor around the SessionPreferences
 * resolved from the scope; the parameters it receives are ignored.
 */
package app.di.definitions

import app.db.migrations.SessionPreferences
import app.network.interceptor.ServerSwitchInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServerSwitchInterceptorProvider : (Scope, DefinitionParameters) -> ServerSwitchInterceptor {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ServerSwitchInterceptor {
    return ServerSwitchInterceptor(scope.get<SessionPreferences>())
  }
}
