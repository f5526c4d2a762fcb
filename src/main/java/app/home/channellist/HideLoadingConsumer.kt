/*
 * Switches the view model's loading state off by posting false each time a Unit item arrives.
 */
package app.home.channellist

import io.reactivex.functions.Consumer

class HideLoadingConsumer(private val viewModel: ChannelListViewModel) : Consumer<Unit> {

    override fun accept(ignored: Unit) {
        viewModel.loadingState.postValue(false)
    }
}
