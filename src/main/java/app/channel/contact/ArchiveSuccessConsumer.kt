/*
 * Clears the actions view model's loading flag with postValue when the call succeeds.
 */
package app.channel.contact

import io.reactivex.functions.Consumer

internal class ArchiveSuccessConsumer<T>(
    private val viewModel: ChannelActionsViewModel
) : Consumer<T> {
    override fun accept(response: T) {
        viewModel.loadingState.postValue(false)
    }
}
