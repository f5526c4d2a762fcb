/*
 * Supplies an AttachmentDownloadDao by reading it off the CoyoDatabase found in the Koin scope.
 */
package app.di.definitions

import app.persistence.dao.AttachmentDownloadDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AttachmentDownloadDaoDefinition : Function2<Scope, DefinitionParameters, AttachmentDownloadDao> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AttachmentDownloadDao {
        // Returns the database's noteDao property, and the database lookup uses its class alone.
        return scope.get<CoyoDatabase>(CoyoDatabase::class, null, null).noteDao
    }
}
