package app.home.channellist

import app.base.FeatureFlags
import app.db.migrations.SessionPreferences
import app.network.interactors.ChannelsRepository
import app.persistence.dao.ChannelDao
import app.persistence.dao.ContactDao2
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

/**
 * Resolves twelve dependencies from the scope and builds ChannelListViewModel from them.
 */
class ChannelListViewModelDefinition() : (d3.d.c.m.b_2, d3.d.c.j.a) -> ChannelListViewModel {
    override fun invoke(
        scope: d3.d.c.m.b_2,
        parameters: d3.d.c.j.a
    ): ChannelListViewModel {
        // Dependencies are resolved in this order before the view model is built
        val mainScheduler = scope.c(v2.c.n::class, v2.c.a0.a.E("MainScheduler"), null) as v2.c.n
        // Null qualifiers mean an unqualified lookup by type alone.
        val channelsRepository = scope.c(ChannelsRepository::class, null, null) as ChannelsRepository
        val sessionPreferences = scope.c(SessionPreferences::class, null, null) as SessionPreferences
        val errorStateHandler = scope.c(ErrorStateHandler::class, null, null) as ErrorStateHandler
        val channelDao = scope.c(ChannelDao::class, null, null) as ChannelDao
        val contactDao = scope.c(ContactDao2::class, null, null) as ContactDao2
        val database = scope.c(CoyoDatabase::class, null, null) as CoyoDatabase
        val featureFlags = scope.c(FeatureFlags::class, null, null) as FeatureFlags
        // Same type as mainScheduler; only the qualifier string tells the two schedulers apart, so
        // swapping names swaps threads.
        val dbScheduler = scope.c(v2.c.n::class, v2.c.a0.a.E("DbScheduler"), null) as v2.c.n
        val dbExecutor = scope.c(Executor::class, v2.c.a0.a.E("DbExecutor"), null) as Executor
        val dbDispatcher = scope.c(CoroutineContext::class, v2.c.a0.a.E("DbDispatcher"), null) as CoroutineContext
        val translationsRepository = scope.c(TranslationsRepository::class, null, null) as TranslationsRepository
        // Arguments follow the constructor's parameter order, not the resolution order above:
        // contactDao goes third here.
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
