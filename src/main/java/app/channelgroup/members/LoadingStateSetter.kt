/*
 * Callable that sets the view model's load state to LOADING when called.
 */
package app.channelgroup.members

import java.util.concurrent.Callable

class LoadingStateSetter(
    private val viewModel: ChannelMembersViewModel
) : Callable<Unit> {
    override fun call() {
        viewModel.state.value = LoadState.LOADING
    }
}
