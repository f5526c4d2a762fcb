package app.home.timeline

import app.home.news.FeedType
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Builds the view model from the current scope. feedType falls back to PERSONAL_TIMELINE when the
 * arguments have no bundle or no "feedType" entry. senderName may resolve to null.
 */
val TimelineViewModelDefinition: Definition<TimelineViewModel> = {
    TimelineViewModel(
        timelineInteractor = get(),
        featureFlagManager = get(),
        viewModelErrorHandler = get(),
        compositeDisposable = get(),
        dataStoreRepository = get(),
        analyticsEventRepository = get(),
        timelineRepository = get(),
        sharedPrefsStorage = get(),
        apiDispatcher = get(named("ApiDispatcher")),
        likesRepository = get(),
        senderId = get(named("senderId")),
        senderName = getOrNull(named("senderName")),
        webSocketTopicManager = get(),
        timelineType = get(named("timelineType")),
        likeRefreshState = get(),
        feedType = get<TimelineArguments>().bundle?.getSerializable("feedType") as FeedType? ?: FeedType.PERSONAL_TIMELINE,
        newTimelinePostsCounter = get(named("newTimelinePostsCounter")),
        translationsRepository = get()
    )
}
