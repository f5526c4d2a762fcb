package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemoryStoreDefinition : (Scope, ParametersHolder) -> MemoryReactionDao {
    /**
     * Requires a CoyoMemoryDatabase binding; the reaction DAO is read from it.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MemoryReactionDao = p1.get<CoyoMemoryDatabase>().memoryReactionDao
}
