/*
 * Koin definition that builds the timeline details view model by resolving each constructor
 * argument from the container.
 */
package app.timeline.details

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * The dispatcher is looked up under the "ApiDispatcher" qualifier, so resolution fails unless a
 * dispatcher is registered under that exact name.
 */
val detailsViewModelFactory: Definition<TimelineDetailsViewModel> = {
    TimelineDetailsViewModel(
        timelineInteractor = get(),
        sharedPrefsStorage = get(),
        viewModelErrorHandler = get(),
        dispatcher = get(named("ApiDispatcher")),
        featureManager = get(),
        commentsInteractor = get(),
        likesRepository = get(),
        contactRepository = get(),
        analyticsEventRepository = get(),
        timelineRepository = get(),
        webSocketSubscriptionManager = get(),
        translationsRepository = get()
    )
}
