package app.di.definitions

import app.persistence.dao.ItemByIdDao
import app.persistence.dao.ItemListDao
import app.persistence.dao.LookupByIdDao
import app.persistence.dao.SingleByIdDao
import app.persistence.dao.WikiWidgetDao
import app.widget.repository.WidgetRepositoryImpl
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlin.coroutines.CoroutineContext
import org.koin.core.qualifier.named

/**
 * Named arguments keep each DAO on its own parameter whatever the order. The dispatcher needs the
 * "ApiDispatcher" qualifier, matching its registration, or lookup fails.
 */
val messageRepoDefinition: SingleDefinition<WidgetRepositoryImpl> = {
    WidgetRepositoryImpl(
        api = get<CoyoApiInterface>(),
        errorHandler = get(),
        itemListDao = get<ItemListDao>(),
        itemByIdDao = get<ItemByIdDao>(),
        lookupByIdDao = get<LookupByIdDao>(),
        widgetDao = get<WikiWidgetDao>(),
        singleByIdDao = get<SingleByIdDao>(),
        apiDispatcher = get<CoroutineContext>(qualifier = named("ApiDispatcher")),
        featureFlags = get(),
        contactDao = get(),
        translationsRepository = get(),
        fileDetailsDao = get()
    )
}
