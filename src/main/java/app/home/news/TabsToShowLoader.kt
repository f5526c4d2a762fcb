/*
 * Builds the feed's tab list by appending timeline and blog tabs when those features are enabled,
 * then homepage tabs when homepages are enabled. It then posts the list, and whether it holds at
 * least two tabs, to the view model. It runs as a suspending function of a CoroutineScope and
 * appends to a list the caller supplies.
 */
package app.home.news

import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.CoroutineScope

class TabsToShowLoader(
    private val viewModel: FeedViewModel,
    private val tabs: MutableList<AppResponse>
) : suspend (CoroutineScope) -> Unit {

    /** FeedViewModel names the list it fills and itself. */
    constructor(tabsList: MutableList<AppResponse>, mainViewModel: FeedViewModel) : this(mainViewModel, tabsList)

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // Tabs are appended in a fixed order (timeline, blog, homepages) after any entries already
        // in the list.
        if (viewModel.featureManager.isTimelineEnabled()) tabs.add(
            AppResponse(
                key = "timeline",
                hasPosts = true
            )
        )
        if (viewModel.featureManager.isBlogEnabled()) tabs.add(
            AppResponse(
                key = "blog",
                hasPosts = true
            )
        )

        if (!viewModel.featureManager.isHomepagesEnabled()) {
            // With timeline alone the size is 1, so hasContent is false.
            viewModel.hasContent.postValue(tabs.size >= 2)
            viewModel.feedItems.postValue(tabs)
        } else {
            // If this fetch throws, the exception propagates and nothing is posted.
            viewModel.homepageRepository.fetchHomepages()

            viewModel.homepageRepository.getAllHomepages().forEach { homepage ->
                tabs.add(
                    AppResponse(
                        id = homepage.id,
                        key = "homepage",
                        displayName = homepage.displayName,
                        hasPosts = true
                    )
                )
            }
            // For example, timeline plus two homepages gives 3 tabs, so hasContent is true.
            viewModel.hasContent.postValue(tabs.size >= 2)
            viewModel.feedItems.postValue(tabs)
        }
    }
}
