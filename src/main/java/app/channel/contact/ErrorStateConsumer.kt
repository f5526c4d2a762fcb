package app.channel.contact

import io.reactivex.functions.Consumer

/**
 * Consumer that handles errors when trying to update channels.
 */
internal class ErrorStateConsumer(
    private val viewModel: ChannelEditViewModel
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.errorHandler.handleError(throwable)
        // State goes back to EDITING, not NONE, so the edit stays open after a failure.
        viewModel.updateState.postValue(ChannelEditState.EDITING)
    }
}
