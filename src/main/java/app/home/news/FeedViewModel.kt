/*
 * Builds the tab list for a news feed, choosing at construction how to get it from the feed type.
 * Personal, community, page and single-app feeds hand the work to coroutine blocks that receive
 * this view model. Personal and single-app feeds also pass the initially empty tabsList to those
 * blocks. User feeds fill the list synchronously and publish it directly through hasContent and
 * feedItems. Feature flags extend the shared tabTypes list before any loading starts.
 */
package app.home.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.allapps.FeedTab
import app.base.FeatureFlags
import app.network.interactors.AppsRepository
import app.network.interactors.HomepageRepository
import app.network.interactors.PageRepository
import app.repository.CommunityRepository
import app.repository.WidgetRepository
import app.util.SingleLiveEvent
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class FeedViewModel(
    val featureManager: FeatureFlags,
    private val dbDispatcher: CoroutineContext,
    pageRepository: PageRepository,
    communityRepository: CommunityRepository,
    val homepageRepository: HomepageRepository,
    val appsRepository: AppsRepository,
    val senderId: String,
    val senderName: String?,
    val senderAvatar: String?,
    val feedType: FeedType,
    private val pageLoader: FeedTab?,
    val contextId: String?,
    val contextName: String?,
    private val widgetRepository: WidgetRepository
) : ViewModel(), CoroutineScope {
    companion object {
        /**
         * Kept in the companion, so this list is shared by every FeedViewModel, and the
         * flags below add their tab types to it only once.
         */
        val tabTypes = mutableListOf<String>(
            "timeline",
            "blog",
            "file-library"
        )
    }

    /**
     * Delegating to viewModelScope means every launch in this class is cancelled when the
     * ViewModel is cleared. A launch given an explicit dispatcher swaps only the dispatcher and
     * keeps that scope's Job.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    var hasContent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    internal val feedItems: SingleLiveEvent<List<AppResponse>> = SingleLiveEvent()

    internal var items: List<AppResponse> = listOf()

    /** The tab the feed was opened for, if any. */
    internal val selectedFeedTab: FeedTab? get() = pageLoader

    init {
        val tabsList: MutableList<AppResponse> = mutableListOf()

        // Flags are read only when a view model is built, and nothing in this class removes a
        // type. A type added once therefore stays for later instances even if its flag is later
        // off.
        if (featureManager.isSyncEnabled() && "wiki" !in tabTypes) tabTypes.add("wiki")
        if (featureManager.isEngageCssEnabled && "content" !in tabTypes) tabTypes.add("content")

        when (feedType) {
            FeedType.PERSONAL_TIMELINE -> {
                launch(
                    dbDispatcher,
                    block = TabsToShowLoader(
                        tabsList = tabsList,
                        mainViewModel = this
                    )
                )
            }

            // Community and page feeds share one collector, run on dbDispatcher.
            FeedType.COMMUNITY_TIMELINE,
            FeedType.PAGE_TIMELINE -> {
                launch(
                    dbDispatcher, block = TabsToShowCollector(this)
                )
            }

            FeedType.USER_TIMELINE -> {
                tabsList.add(
                    AppResponse(
                        key = "timeline",
                        senderId = senderId,
                        active = true
                    )
                )
                tabsList.add(
                    AppResponse(
                        key = "user_profile",
                        senderId = senderId,
                        active = true
                    )
                )
                // With the two entries just added, size is 2, so hasContent is set to true during
                // construction.
                hasContent.value = tabsList.size >= 2
                feedItems.value = tabsList
            }

            FeedType.SINGLE_APP -> {
                // Without a context argument, this block runs on viewModelScope's own dispatcher
                // rather than dbDispatcher.
                launch(
                    block = TabsLoadCoroutine(
                        mainViewModel = this,
                        tabsList = tabsList
                    )
                )
            }
        }
    }
}
