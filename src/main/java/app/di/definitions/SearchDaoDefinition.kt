package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchDaoDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Exposes the database's searchDao; the return type is Any, so callers get no DAO type
        // from here.
        return scope.get<CoyoDatabase>(CoyoDatabase::class, null, null).searchDao
    }
}
