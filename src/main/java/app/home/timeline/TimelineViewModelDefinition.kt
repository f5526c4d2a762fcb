/*
 * Koin definition building TimelineViewModel from injected dependencies. Sender id, timeline type,
 * new-posts counter and API dispatcher come from named bindings. senderName is optional, so
 * sourceId may be null. The feed type is read from the arguments bundle and falls back to
 * PERSONAL_TIMELINE when absent.
 */
package app.home.timeline

import app.home.news.FeedType
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val TimelineViewModelDefinition: Definition<TimelineViewModel> = {
    TimelineViewModel(
        timelineInteractor = get(),
        featureManager = get(),
        viewModelErrorHandler = get(),
        dataSourceFactory = get(),
        contactRepository = get(),
        analyticsEventRepository = get(),
        timelineRepository = get(),
        sharedPrefsStorage = get(),
        coroutineCtx = get(named("ApiDispatcher")),
        likesRepository = get(),
        senderId = get(named("senderId")),
        sourceId = getOrNull(named("senderName")),
        webSocketSubscriptionManager = get(),
        timelineType = get(named("timelineType")),
        invalidationTracker = get(),
        feedType = get<TimelineArguments>().bundle?.getSerializable("feedType") as FeedType? ?: FeedType.PERSONAL_TIMELINE,
        newTimelineItemsCount = get(named("newTimelinePostsCounter")),
        translationsRepository = get()
    )
}
