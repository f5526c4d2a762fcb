package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemoryDatabaseWriteDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Exposes the app DAO from the CoyoMemoryDatabase instance resolved from Koin.
        return scope.get<CoyoMemoryDatabase>().memoryAppDao()
    }
}
