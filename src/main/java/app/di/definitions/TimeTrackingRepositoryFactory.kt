/*
 * Koin definition that assembles a TimeTrackingRepository from the pending-delete DAO, session
 * preferences, the error handler, the API interface and a database coroutine context. Each
 * dependency is pulled into a typed local first and then passed in constructor order.
 */
package app.di.definitions

import app.persistence.dao.PendingDeleteDao
import app.db.migrations.SessionPreferences
import app.repository.TimeTrackingRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

object TimeTrackingRepositoryFactory : (Scope, DefinitionParameters) -> TimeTrackingRepository {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): TimeTrackingRepository {
        val pendingEntityDeleteDao: PendingDeleteDao = scope.get()
        val sessionPreferences: SessionPreferences = scope.get()
        val errorStateHandler: ErrorStateHandler = scope.get()
        val coyoApiInterface: CoyoApiInterface = scope.get()
        // Only the dispatcher is qualified, as "DbDispatcher"; an unqualified CoroutineContext
        // lookup would not reach that definition.
        val dispatcher: CoroutineContext = scope.get(named("DbDispatcher"))
        // Positional arguments: the locals must follow TimeTrackingRepository's parameter order.
        return TimeTrackingRepository(
            pendingEntityDeleteDao,
            sessionPreferences,
            errorStateHandler,
            coyoApiInterface,
            dispatcher
        )
    }
}
