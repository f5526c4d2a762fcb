package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemoryDatabaseDefinition : (Scope, ParametersHolder) -> MemoryChannelDao {
    /**
     * The DAO comes from the resolved CoyoMemoryDatabase, not a new instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MemoryChannelDao = p1.get<CoyoMemoryDatabase>().memoryChannelDao
}
