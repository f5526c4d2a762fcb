package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemoryCacheDefinition : (Scope, ParametersHolder) -> MemoryUserDao {
    /**
     * Returns the DAO owned by the resolved CoyoMemoryDatabase instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MemoryUserDao = p1.get<CoyoMemoryDatabase>().memoryUserDao
}
