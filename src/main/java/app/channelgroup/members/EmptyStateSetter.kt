/*
 * Consumer that resets the view model's load state to NONE when a Unit event arrives.
 */
package app.channelgroup.members

import io.reactivex.functions.Consumer

class EmptyStateSetter(
    private val viewModel: ChannelMembersViewModel
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        viewModel.state.value = LoadState.NONE
    }
}
