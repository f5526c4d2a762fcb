/*
 * Koin factory for ChannelListViewModel: it resolves twelve dependencies from the scope, four of
 * them by qualifier name, and passes them positionally to the constructor. Definition parameters
 * are ignored, and a missing definition makes the matching scope.get call throw, so no view model
 * is built.
 */
package app.home.channellist

import app.base.FeatureFlags
import app.db.migrations.SessionPreferences
import app.network.interactors.ChannelsRepository
import app.persistence.dao.ChannelDao
import app.persistence.dao.ContactTableDao
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import io.reactivex.Scheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

class ChannelListViewModelDefinition() : (Scope, DefinitionParameters) -> ChannelListViewModel {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ChannelListViewModel {
        // Dependencies are resolved in this order before the view model is built
        val mainScheduler = scope.get<Scheduler>(named("MainScheduler"))
        val channelsRepository = scope.get<ChannelsRepository>()
        val sessionPreferences = scope.get<SessionPreferences>()
        val errorStateHandler = scope.get<ErrorStateHandler>()
        val channelDao = scope.get<ChannelDao>()
        val contactDao = scope.get<ContactTableDao>()
        val database = scope.get<CoyoDatabase>()
        val featureFlags = scope.get<FeatureFlags>()
        // Scheduler is requested under two names here; without the qualifier Koin would look for
        // an unqualified Scheduler definition instead.
        val dbScheduler = scope.get<Scheduler>(named("DbScheduler"))
        val dbExecutor = scope.get<Executor>(named("DbExecutor"))
        val dbDispatcher = scope.get<CoroutineContext>(named("DbDispatcher"))
        val translationsRepository = scope.get<TranslationsRepository>()
        // contactDao is passed third, ahead of sessionPreferences, unlike the resolution order;
        // positions must follow the constructor's parameter list.
        return ChannelListViewModel(
            mainScheduler,
            channelsRepository,
            contactDao,
            sessionPreferences,
            errorStateHandler,
            channelDao,
            database,
            featureFlags,
            dbScheduler,
            dbExecutor,
            dbDispatcher,
            translationsRepository
        )
    }
}
