/*
 * Supplies an AttachmentDao by taking it from the CoyoDatabase that the scope resolves.
 */
package app.di.definitions

import app.persistence.dao.AttachmentDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AttachmentDaoDefinition : Function2<Scope, DefinitionParameters, AttachmentDao> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AttachmentDao {
        // The DAO comes from the database's taskDao property, and no qualifier or parameters are
        // passed to the lookup.
        return scope.get<CoyoDatabase>(CoyoDatabase::class, null, null).taskDao
    }
}
