package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DatabaseHandleFactory {
    operator fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val database: CoyoDatabase = scope.get()
        // Hands out the poll DAO so callers depend on it, not the database.
        return database.getPollDao()
    }
}
