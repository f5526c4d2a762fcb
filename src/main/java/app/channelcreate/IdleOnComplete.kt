/*
 * Posts Idle to the view model's state; the creation chain calls it after a failure.
 */
package app.channelcreate

import io.reactivex.functions.Consumer

class IdleOnComplete(
    private val viewModel: ChannelCreateViewModel
): Consumer<Unit> {
    override fun accept(t: Unit) {
        viewModel.state.postValue(
            CreateState.Idle
        )
    }
}
