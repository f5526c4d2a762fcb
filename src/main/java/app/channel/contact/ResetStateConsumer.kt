package app.channel.contact

import io.reactivex.functions.Consumer

/**
 * Consumer that resets the "updating" state to "none".
 */
internal class ResetStateConsumer(
    private val viewModel: ChannelEditViewModel
) : Consumer<Unit> {
    /**
     * postValue allows this consumer to run on any scheduler.
     */
    override fun accept(v: Unit) {
        viewModel.updateState.postValue(ChannelEditState.NONE)
    }
}
