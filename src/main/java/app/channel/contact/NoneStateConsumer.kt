/*
 * Posts NONE to the leave state, so the details screen hides its loading dialog.
 */
package app.channel.contact

import io.reactivex.functions.Consumer

internal class NoneStateConsumer<T>(private val viewModel: ChannelDetailsViewModel) :
    Consumer<T> {
    override fun accept(unit: T) {
        viewModel.state.postValue(ChannelLeaveState.NONE)
    }
}
