package app.di.definitions

import app.persistence.dao.AllItemsDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns the file DAO of the CoyoMemoryDatabase binding.
 */
object MemoryDatabaseFactory : (Scope, DefinitionParameters) -> AllItemsDao {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): AllItemsDao =
        (scope.get(CoyoMemoryDatabase::class, null, null) as CoyoMemoryDatabase).getMemoryFileDao()
}
