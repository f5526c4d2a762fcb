/*
 * Posts true to loadingState; postValue lets this run on a background thread.
 */
package app.home.channellist

import java.util.concurrent.Callable

internal class LoadingStateCallable(private val viewModel: ChannelListViewModel) :
    Callable<Unit> {
    override fun call() {
        viewModel.loadingState.postValue(true)
    }
}
