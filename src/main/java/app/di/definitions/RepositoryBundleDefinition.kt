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

object RepositoryBundleDefinition : Function2<Scope, DefinitionParameters, HomepageRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): HomepageRepository {
        return HomepageRepository(
            coyoApiInterface = scope.get(CoyoApiInterface::class, null, null),
            errorStateHandler = scope.get(ErrorStateHandler::class, null, null),
            allItemsDao = scope.get(AllItemsDao::class, null, null),
            itemListDao = scope.get(ItemListDao::class, null, null),
            itemByIdDao = scope.get(ItemByIdDao::class, null, null),
            singleByIdDao = scope.get(SingleByIdDao::class, null, null),
            apiDispatcher = scope.get(CoroutineContext::class, named("ApiDispatcher"), null),
        )
    }
}
