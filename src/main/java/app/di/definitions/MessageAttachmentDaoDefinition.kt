/*
 * Koin definition that exposes a MessageAttachmentDao taken from the scope's CoyoDatabase.
 */
package app.di.definitions

import app.persistence.dao.MessageAttachmentDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MessageAttachmentDaoDefinition : (Scope, DefinitionParameters) -> MessageAttachmentDao {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): MessageAttachmentDao {
        val database: CoyoDatabase = scope.get()
        // The returned DAO is whatever getGroupDao yields, typed here as MessageAttachmentDao.
        return database.getGroupDao()
    }
}
