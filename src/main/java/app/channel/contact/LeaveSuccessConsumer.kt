/*
 * Clears the loading flag with postValue once removing a member succeeds.
 */
package app.channel.contact

import io.reactivex.functions.Consumer

internal class LeaveSuccessConsumer<T>(private val viewModel: ChannelActionsViewModel) :
    Consumer<T> {
    override fun accept(response: T) {
        viewModel.loadingState.postValue(false)
    }
}
