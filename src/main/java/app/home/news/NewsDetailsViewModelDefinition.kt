/*
 * Koin definition that builds NewsDetailsViewModel with each dependency resolved by type, except
 * its coroutine context, which is the one qualified "ApiDispatcher".
 */
package app.home.news

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val NewsDetailsViewModelDefinition: Definition<NewsDetailsViewModel> = {
    NewsDetailsViewModel(
            newsRepository = get(),
            analyticsEventRepository = get(),
            pageRepository = get(),
            featureManager = get(),
            webViewFrontendInterface = get(),
            viewModelErrorHandler = get(),
            contactDao = get(),
            sharedPrefsStorage = get(),
            likesRepository = get(),
            commentsInteractor = get(),
            newsDao = get(),
            coroutineCtx = get(named("ApiDispatcher")),
            commentableRepository = get(),
            appsRepository = get(),
            communityRepository = get(),
            translationsRepository = get()
    )
}
