package app.di.definitions

import app.network.interactors.HomepageRepository
import app.persistence.dao.AllItemsDao
import app.persistence.dao.ItemByIdDao
import app.persistence.dao.ItemListDao
import app.persistence.dao.SingleByIdDao
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import d3.d.c.j.a
import d3.d.c.m.b_2

object RepositoryBundleDefinition : Function2<b_2, a, HomepageRepository> {
    override fun invoke(scope: b_2, params: a): HomepageRepository {
        return HomepageRepository(
            coyoApiInterface = scope.c(CoyoApiInterface::class, null, null),
            errorStateHandler = scope.c(ErrorStateHandler::class, null, null),
            allItemsDao = scope.c(AllItemsDao::class, null, null),
            itemListDao = scope.c(ItemListDao::class, null, null),
            itemByIdDao = scope.c(ItemByIdDao::class, null, null),
            singleByIdDao = scope.c(SingleByIdDao::class, null, null),
            apiDispatcher = scope.c(y2.y.g::class, v2.c.a0.a.E("ApiDispatcher"), null),
        )
    }
}
