/*
 * Posts Idle to the view model state after a failed creation.
 */
package app.creategroup.channel

import java.util.concurrent.Callable

class ResetStateCallable(private val viewModel: CreateGroupViewModel) : Callable<Unit> {
    override fun call() {
        viewModel.state.postValue(ChannelState.Idle)
    }
}
