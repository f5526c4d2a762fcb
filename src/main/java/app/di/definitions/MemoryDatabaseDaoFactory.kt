package app.di.definitions

import app.persistence.dao.AppDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns the event DAO of the CoyoMemoryDatabase binding.
 */
object MemoryDatabaseDaoFactory : (Scope, DefinitionParameters) -> AppDao {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): AppDao =
        (scope.get(CoyoMemoryDatabase::class, null, null) as CoyoMemoryDatabase).getMemoryEventDao()
}
