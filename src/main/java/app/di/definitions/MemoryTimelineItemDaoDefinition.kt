/*
 * Koin definition that supplies a TimelineItemDao by resolving CoyoMemoryDatabase from the scope
 * and returning the result of its getMemoryReactionDao call.
 */
package app.di.definitions

import app.persistence.dao.TimelineItemDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MemoryTimelineItemDaoDefinition : (Scope, DefinitionParameters) -> TimelineItemDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TimelineItemDao = scope.get<CoyoMemoryDatabase>().getMemoryReactionDao()
}
