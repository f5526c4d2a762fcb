/*
 * Consumer that marks the members view model's load state DONE once a channel response arrives,
 * ignoring the response itself.
 */
package app.channelgroup.members

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Consumer

class DoneStateSetter(
    private val viewModel: ChannelMembersViewModel
): Consumer<ChannelResponse> {
    override fun accept(t: ChannelResponse) {
        viewModel.state.value = LoadState.DONE
    }
}
