/*
 * Koin definition that supplies the PageDao binding by returning getMemoryUserDao() from the
 * in-memory CoyoMemoryDatabase binding.
 */
package app.di.definitions

import app.persistence.dao.PageDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state, so every resolution can share this one object.
 */
object PageDaoDefinition : (Scope, DefinitionParameters) -> PageDao {
    /**
     * Returns the DAO owned by the resolved CoyoMemoryDatabase instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PageDao = scope.get<CoyoMemoryDatabase>().getMemoryUserDao()
}
