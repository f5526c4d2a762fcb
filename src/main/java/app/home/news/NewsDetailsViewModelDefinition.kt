package app.home.news

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Uses the dispatcher named "ApiDispatcher". Every other argument is resolved from Koin by its
 * type.
 */
val NewsDetailsViewModelDefinition: Definition<NewsDetailsViewModel> = {
    NewsDetailsViewModel(
            newsArticleRepository = get(),
            analyticsEventRepository = get(),
            pageRepository = get(),
            featureFlags = get(),
            jsBridge = get(),
            errorHandler = get(),
            contactDaoWrapper = get(),
            sharedPrefsStorage = get(),
            likesRepository = get(),
            commentsInteractor = get(),
            newsDao = get(),
            dispatcherProvider = get(named("ApiDispatcher")),
            commentableRepository = get(),
            appsRepository = get(),
            communityRepository = get(),
            translationsRepository = get()
    )
}
