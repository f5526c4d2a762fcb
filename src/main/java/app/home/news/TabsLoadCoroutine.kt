/*
 * Fetches one app for the view model's context and sender on the IO dispatcher and appends it to a
 * shared tab list that is then posted to the feed.
 */
package app.home.news

import app.messenger.util.stopAfter
import app.repository.Resource
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class TabsLoadCoroutine(
    private val viewModel: FeedViewModel,
    private val tabs: MutableList<AppResponse>
) : suspend (CoroutineScope) -> Unit {

    /** FeedViewModel names itself and the list it fills. */
    constructor(tabsList: MutableList<AppResponse>, mainViewModel: FeedViewModel) : this(mainViewModel, tabsList)

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        viewModel.appsRepository
            .getAppById(viewModel.contextId ?: "", viewModel.senderId)
            .flowOn(Dispatchers.IO)
            .stopAfter { it !is Resource.Loading<*> }
            .collect {
                if (it is Resource.Success<AppResponse>) {
                    // The copy carries the view model's context name; the same list instance is
                    // posted after each success, even when value is null.
                    it.value?.let { app -> tabs.add(app.copy(contextName = viewModel.contextName)) }
                    viewModel.feedItems.postValue(tabs)
                }
            }
    }
}
