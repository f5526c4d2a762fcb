/*
 * Supplies a PendingDeleteDao by looking up CoyoDatabase in the scope and reading one of its
 * properties.
 */
package app.di.definitions

import app.persistence.dao.PendingDeleteDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PendingDeleteDaoDefinition : Function2<Scope, DefinitionParameters, PendingDeleteDao> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PendingDeleteDao {
        // That property is searchDao, and nothing else is read.
        return scope.get<CoyoDatabase>(CoyoDatabase::class, null, null).searchDao
    }
}
