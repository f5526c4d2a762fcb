/*
 * Supplies MemoryAttachmentDao by reading the task DAO off the in-memory database, and never reads
 * the parameter holder.
 */
package app.di.definitions

import app.persistence.dao.MemoryAttachmentDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MemoryAttachmentDaoDefinition : (Scope, DefinitionParameters) -> MemoryAttachmentDao {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): MemoryAttachmentDao {
        // scope.get throws when no CoyoMemoryDatabase binding is reachable from this scope.
        return scope.get<CoyoMemoryDatabase>().getMemoryTaskDao()
    }
}
