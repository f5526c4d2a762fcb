/*
 * Assembles WidgetRepositoryImpl from the API, five explicitly typed widget DAOs, several other
 * resolved helpers and the ApiDispatcher-qualified coroutine context.
 */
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
 * Each bare get() takes its type from the constructor parameter it fills, so changing that
 * parameter's type changes which definition is resolved, while the explicit type arguments keep
 * each DAO bound to the interface named here.
 */
internal val widgetRepositoryDefinition: SingleDefinition<WidgetRepositoryImpl> = {
    WidgetRepositoryImpl(
        coyoApi = get<CoyoApiInterface>(),
        errorHandler = get(),
        widgetDao = get<ItemListDao>(),
        latestBlogArticleDao = get<ItemByIdDao>(),
        latestFilesDao = get<LookupByIdDao>(),
        wikiArticleWidgetDao = get<WikiWidgetDao>(),
        videoPreviewDataDao = get<SingleByIdDao>(),
        coroutineCtx = get<CoroutineContext>(qualifier = named("ApiDispatcher")),
        featureManager = get(),
        contactDao = get(),
        translationsRepository = get(),
        fileDetailsDao = get()
    )
}
