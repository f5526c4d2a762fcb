/*
 * Koin definition that returns a new SimpleRepository on each call; its scope and parameters go
 * unused.
 */
package app.di.definitions

import app.util.SimpleRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SimpleRepositoryProvider : (Scope, DefinitionParameters) -> SimpleRepository {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SimpleRepository {
    return SimpleRepository()
  }
}
