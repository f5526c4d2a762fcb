/*
 * Posts Loading to the view model state when the creation chain starts.
 */
package app.creategroup.channel

import io.reactivex.functions.Consumer

class StartLoadingConsumer(private val viewModel: CreateGroupViewModel) : Consumer<Unit> {
    override fun accept(o: Unit) {
        viewModel.state.postValue(ChannelState.Loading)
    }
}
