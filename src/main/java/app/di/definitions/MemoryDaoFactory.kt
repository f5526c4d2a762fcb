package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MemoryDaoFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(s: Scope, p: DefinitionParameters): Any {
        // Taken from CoyoMemoryDatabase, unlike the other DAOs here, which come from CoyoDatabase.
        return s.get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).memoryReadStateDao()
    }
}
