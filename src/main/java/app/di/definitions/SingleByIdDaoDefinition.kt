/*
 * Fetches CoyoMemoryDatabase, not CoyoDatabase, from the scope and returns its
 * getMemoryReadStateDao() result, which must be assignable to SingleByIdDao.
 */
package app.di.definitions

import app.persistence.dao.SingleByIdDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SingleByIdDaoDefinition : Function2<Scope, DefinitionParameters, SingleByIdDao> {
    override fun invoke(s: Scope, p: DefinitionParameters): SingleByIdDao {
        return s.get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).getMemoryReadStateDao()
    }
}
