package app.home.news

import app.allapps.FeedTab
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Reads FeedsFragment arguments. Missing strings become empty, a missing feedType falls back to
 * PERSONAL_TIMELINE, and selectedFeedTab stays null. The dispatcher is the one named
 * "DbDispatcher".
 */
val FeedsViewModelDefinition: Definition<FeedsViewModel> = {
    FeedsViewModel(
        featureFlags = get(),
        dbDispatcher = get(named("DbDispatcher")),
        pageRepository = get(),
        remoteRepository = get(),
        homepageRepository = get(),
        appsRepository = get(),
        senderId = get<FeedsFragment>().arguments?.getString("senderId") ?: "",
        senderName = get<FeedsFragment>().arguments?.getString("senderName") ?: "",
        senderAvatar = get<FeedsFragment>().arguments?.getString("senderAvatar") ?: "",
        feedType = get<FeedsFragment>().arguments?.getSerializable("feedType") as FeedType? ?: FeedType.PERSONAL_TIMELINE,
        selectedFeedTab = get<FeedsFragment>().arguments?.getSerializable("selectedFeedTab") as FeedTab?,
        appId = get<FeedsFragment>().arguments?.getString("appId") ?: "",
        rootFolderId = get<FeedsFragment>().arguments?.getString("rootFolderId") ?: "",
        widgetRepository = get()
    )
}
