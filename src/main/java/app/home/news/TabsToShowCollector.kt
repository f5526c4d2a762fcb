package app.home.news

import app.network.interactors.fetchAllFlow
import app.repository.Resource
import app.messenger.util.stopAfter
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class TabsToShowCollector(private val viewModel: FeedViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = collectTabs()
    /**
     * Fetches all apps and determine which to show using a kind of prioritization system.
     * Should always show some non native apps tab, no matter how many native ones
     * there are. It's only based on how many native and non native tabs there are to update the content visibility flag.
     */

    suspend fun collectTabs() {
        val result = viewModel.appsRepository.fetchAllFlow(viewModel.senderId, viewModel.senderId, viewModel.feedType)

        result
            .stopAfter { !it.isLoading }
            .collect { resource ->
                if (resource is Resource.Success) {
                    resource.value?.let { tabs ->
                        val resultTabs =
                            tabs.filter { it.key in FeedViewModel.tabTypes && it.active }.take(3).toMutableList()
                        // Only the first three active tabs with a key in tabTypes count as native,
                        // so any further native tabs end up here with the non-native apps.
                        val nonNativeApps = (tabs - resultTabs).filter { it.active }

                        // A single placeholder tab stands for all remaining active apps, however
                        // many there are.
                        if (nonNativeApps.isNotEmpty()) resultTabs.add(
                            AppResponse(
                                key = "non_native_apps",
                                senderId = viewModel.senderId
                            )
                        )

                        when (viewModel.feedType) {
                            FeedType.COMMUNITY_TIMELINE -> resultTabs.add(
                                AppResponse(
                                    key = "community_info",
                                    senderId = viewModel.senderId
                                )
                            )
                            FeedType.PAGE_TIMELINE -> resultTabs.add(
                                AppResponse(
                                    key = "page_info",
                                    senderId = viewModel.senderId
                                )
                            )
                            else -> {}
                        }

                        // Placeholders count too. One native tab in a PAGE feed gives 1 +
                        // page_info = 2, so content is shown. An empty COMMUNITY feed gives only
                        // community_info = 1, so it is not.
                        val enoughTabs = resultTabs.size + nonNativeApps.size >= 2 // nativeTab + nativeTab + nativeTab + nonNative || native + native + nonNative
                        viewModel.hasContent.postValue(enoughTabs)
                        viewModel.feedItems.postValue(resultTabs)
                    }
                }
            }
    }


}

/** True while the resource is still loading. */
internal val Resource<*>.isLoading: Boolean
    get() = this is Resource.Loading
