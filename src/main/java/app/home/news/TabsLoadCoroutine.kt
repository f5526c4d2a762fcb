package app.home.news

import app.messenger.util.stopAfter
import app.repository.Resource
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class TabsLoadCoroutine(
    private val viewModel: FeedViewModel,
    private val tabs: MutableList<AppResponse>
) {

    suspend fun load() {
        // A null context id is sent as an empty string.
        viewModel.appsRepository
            .fetchApp(viewModel.contextId ?: "", viewModel.feedFilter)
            .flowOn(Dispatchers.IO)
            .stopAfter { it !is Resource.Loading<*> }
            .collect {
                if (it is Resource.Success<AppResponse>) {
                    // A Success with a null value still republishes the unchanged tabs.
                    it.value?.let { app -> tabs.add(app.copy(contextName = viewModel.contextName)) }
                    viewModel.feedItems.postValue(tabs)
                }
            }
    }
}
