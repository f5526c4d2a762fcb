/*
 * Builds the AppsRepository from the API, the error handler and three DAOs, all resolved from the
 * container, with its work running on the context registered under the ApiDispatcher qualifier.
 */
package app.di.definitions

import app.persistence.dao.AppDao
import app.persistence.dao.CommunityTableDao
import app.persistence.dao.PageDao
import app.network.interactors.AppsRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlin.coroutines.CoroutineContext
import org.koin.core.qualifier.named

/**
 * The qualifier string must match the name the CoroutineContext was registered with, or resolution
 * fails on the first request.
 */
val appsRepositoryDefinition: SingleDefinition<AppsRepository> = {
    AppsRepository(
        coroutineCtx = get<CoroutineContext>(qualifier = named("ApiDispatcher")),
        apiInterface = get<CoyoApiInterface>(),
        errorHandler = get<ErrorStateHandler>(),
        pageDao = get<PageDao>(),
        communityDao = get<CommunityTableDao>(),
        appsDao = get<AppDao>()
    )
}
