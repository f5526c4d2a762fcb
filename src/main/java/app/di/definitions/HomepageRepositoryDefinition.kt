/*
 * Koin definition that assembles HomepageRepository from the API, the error handler, four DAOs and
 * the API coroutine context, each looked up by explicit class.
 */
package app.di.definitions

import app.network.interactors.HomepageRepository
import app.persistence.dao.AllItemsDao
import app.persistence.dao.ItemByIdDao
import app.persistence.dao.ItemListDao
import app.persistence.dao.SingleByIdDao
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import kotlin.coroutines.CoroutineContext

object HomepageRepositoryDefinition : Function2<Scope, DefinitionParameters, HomepageRepository> {
    /**
     * params is never read.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): HomepageRepository {
        // Lookups use the exact classes given, so AllItemsDao, for example, must be a registered
        // type for homepageDao. Only coroutineCtx carries a qualifier, the "ApiDispatcher"
        // CoroutineContext.
        return HomepageRepository(
            coyoApiInterface = scope.get(CoyoApiInterface::class, null, null),
            errorHandler = scope.get(ErrorStateHandler::class, null, null),
            homepageDao = scope.get(AllItemsDao::class, null, null),
            widgetDao = scope.get(ItemListDao::class, null, null),
            latestBlogArticleDao = scope.get(ItemByIdDao::class, null, null),
            videoPreviewDataDao = scope.get(SingleByIdDao::class, null, null),
            coroutineCtx = scope.get(CoroutineContext::class, named("ApiDispatcher"), null),
        )
    }
}
