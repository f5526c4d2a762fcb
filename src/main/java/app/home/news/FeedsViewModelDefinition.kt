/*
 * Koin definition that builds a FeedViewModel from injected repositories and the arguments of the
 * FeedsFragment resolved from Koin. Missing string arguments become empty strings, a missing
 * feedType falls back to PERSONAL_TIMELINE, and a missing tab stays null. The "appId" argument
 * feeds contextId and "rootFolderId" feeds contextName.
 */
package app.home.news

import app.allapps.FeedTab
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val FeedsViewModelDefinition: Definition<FeedViewModel> = {
    FeedViewModel(
        featureManager = get(),
        dbDispatcher = get(named("DbDispatcher")),
        pageRepository = get(),
        communityRepository = get(),
        homepageRepository = get(),
        appsRepository = get(),
        senderId = get<FeedsFragment>().arguments?.getString("senderId") ?: "",
        senderName = get<FeedsFragment>().arguments?.getString("senderName") ?: "",
        senderAvatar = get<FeedsFragment>().arguments?.getString("senderAvatar") ?: "",
        feedType = get<FeedsFragment>().arguments?.getSerializable("feedType") as FeedType? ?: FeedType.PERSONAL_TIMELINE,
        pageLoader = get<FeedsFragment>().arguments?.getSerializable("selectedFeedTab") as FeedTab?,
        contextId = get<FeedsFragment>().arguments?.getString("appId") ?: "",
        contextName = get<FeedsFragment>().arguments?.getString("rootFolderId") ?: "",
        widgetRepository = get()
    )
}
