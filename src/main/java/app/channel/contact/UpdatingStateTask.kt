package app.channel.contact

import java.util.concurrent.Callable

/**
 * Task that sets the edit state to [ChannelEditState.UPDATING].
 */
internal class UpdatingStateTask(
    private val viewModel: ChannelEditViewModel
) : Callable<Unit> {
    /**
     * postValue lets this task run off the main thread.
     */
    override fun call() = viewModel.updateState.postValue(ChannelEditState.UPDATING)
}
