package app.creategroup.channel

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import v2.c.w.e as Consumer

class ChannelDoneConsumer(private val viewModel: CreateGroupViewModel) : Consumer<ChannelResponse> {
    override fun d(o: ChannelResponse) {
        // The response is turned into a channel relative to the current user id.
        viewModel.state.j(ChannelState.Done(o.toChannel(viewModel.sharedPrefsStorage.getUserId())))
    }
}
