/*
 * Koin definition that supplies a LikeCountDao by resolving CoyoMemoryDatabase from the scope and
 * returning whatever its getMemoryChannelDao call yields.
 */
package app.di.definitions

import app.persistence.dao.LikeCountDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LikeCountDaoDefinition : (Scope, DefinitionParameters) -> LikeCountDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LikeCountDao = scope.get<CoyoMemoryDatabase>().getMemoryChannelDao()
}
