/*
 * Koin definition that wraps the in-memory CoyoMemoryDatabase binding in a TimelineRepository.
 */
package app.di.definitions

import app.contact.sync.TimelineRepository
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The timeline items of the in-memory database.
 */
object TimelineRepositoryDefinition : (Scope, DefinitionParameters) -> TimelineRepository {
    /**
     * The parameters are ignored, and each call constructs a new TimelineRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TimelineRepository {
        // Passes the whole database rather than a single DAO.
        return TimelineRepository(scope.get<CoyoMemoryDatabase>())
    }
}
