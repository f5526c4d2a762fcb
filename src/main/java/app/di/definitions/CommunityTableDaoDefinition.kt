/*
 * Koin definition that resolves CoyoMemoryDatabase from the scope and supplies its
 * getMemoryArticleDao result as the CommunityTableDao, so the database must resolve first.
 */
package app.di.definitions

import app.persistence.dao.CommunityTableDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CommunityTableDaoDefinition: Function2<Scope,DefinitionParameters,CommunityTableDao> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CommunityTableDao {
        return scope.get<CoyoMemoryDatabase>().getMemoryArticleDao()
    }
}
