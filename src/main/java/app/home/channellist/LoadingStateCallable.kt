package app.home.channellist

import java.util.concurrent.Callable

private class LoadingStateCallable(private val viewModel: ChannelListViewModel) :
    Callable<Unit> {
    override fun call() {
        viewModel.loadingState.postValue(true)
    }
}
