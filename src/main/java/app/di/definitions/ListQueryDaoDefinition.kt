/*
 * Returns the CoyoDatabase's getUserDao() result under the declared ListQueryDao type, so that DAO
 * must be assignable to ListQueryDao for this to compile.
 */
package app.di.definitions

import app.persistence.dao.ListQueryDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ListQueryDaoDefinition : Function2<Scope, DefinitionParameters, ListQueryDao> {
    override fun invoke(s: Scope, p: DefinitionParameters): ListQueryDao {
        return s.get<CoyoDatabase>(CoyoDatabase::class, null, null).getUserDao()
    }
}
