package app.di.definitions

import app.db.migrations.SessionPreferences
import app.network.interceptor.ServerSwitchInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the SessionPreferences from the scope; that binding must be resolvable.
 */
object ServerSwitchInterceptorProvider : (Scope, DefinitionParameters) -> ServerSwitchInterceptor {
  override fun invoke(p1: Scope, p2: DefinitionParameters): ServerSwitchInterceptor {
    return ServerSwitchInterceptor(p1.get<SessionPreferences>())
  }
}
