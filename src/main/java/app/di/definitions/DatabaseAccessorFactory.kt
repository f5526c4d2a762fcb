package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseAccessorFactory {
    operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        val database: CoyoDatabase = scope.get()
        // Hands out the group DAO so callers depend on it, not the database.
        return database.getGroupDao()
    }
}
