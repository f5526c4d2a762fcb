/*
 * Koin definition that resolves CoyoDatabase from the scope and returns its bookmark DAO, typed
 * only as Any, so a caller must know the concrete type to use it.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileUploadRepositoryDefinition : (Scope, DefinitionParameters) -> Any {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
    val coyoDatabase: CoyoDatabase = scope.get()
    return coyoDatabase.getBookmarkDao()
  }
}
