/*
 * Resolves the unqualified CoyoMemoryDatabase from the scope and returns its memoryEventDao, typed
 * only as Any, on every call.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppDaoDefinition : (Scope, DefinitionParameters) -> Any {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        scope.get(CoyoMemoryDatabase::class, null, null).memoryEventDao
}
