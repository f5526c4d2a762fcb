package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Exposes the in-memory database's memoryPollDao typed as Any; consumers must cast it.
 */
object MemoryDatabaseAccessor : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        return scope.get<CoyoMemoryDatabase>().memoryPollDao
    }
}
