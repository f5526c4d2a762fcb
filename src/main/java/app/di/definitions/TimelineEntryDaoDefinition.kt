/*
 * Koin definition that supplies the TimelineEntryDao binding by returning getAttachmentDao() from
 * the CoyoDatabase binding.
 */
package app.di.definitions

import app.persistence.dao.TimelineEntryDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state; the registration decides whether the DAO is fetched once or on every lookup.
 */
object TimelineEntryDaoDefinition : Function2<Scope, DefinitionParameters, TimelineEntryDao> {
    /**
     * Only the scope is used; the lookup is unqualified and throws when CoyoDatabase is not bound.
     */
    override fun invoke(s: Scope, p: DefinitionParameters): TimelineEntryDao {
        // Hands out the attachment DAO from CoyoDatabase and ignores p.
        return s.get<CoyoDatabase>(CoyoDatabase::class, null, null).getAttachmentDao()
    }
}
