/*
 * Koin definition that ignores both its scope and its parameters and builds a new
 * DefaultFactoryImpl each time it is invoked.
 */
package app.di.definitions

import app.auth.di.DefaultFactoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DefaultFactory : (Scope, DefinitionParameters) -> DefaultFactoryImpl {
  override fun invoke(p1: Scope, p2: DefinitionParameters): DefaultFactoryImpl {
    return DefaultFactoryImpl()
  }
}
