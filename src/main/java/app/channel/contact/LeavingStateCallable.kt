/*
 * Posts LEAVING to the leave state, which makes the details screen show its loading dialog.
 */
package app.channel.contact

import java.util.concurrent.Callable

internal class LeavingStateCallable(private val viewModel: ChannelDetailsViewModel) :
    Callable<Unit> {
    override fun call() {
        viewModel.state.postValue(ChannelLeaveState.LEAVING)
    }
}
