/*
 * Ends a successful creation by posting Done with the response turned into a channel for the
 * stored user id.
 */
package app.creategroup.channel

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Consumer

class ChannelDoneConsumer(private val viewModel: CreateGroupViewModel) : Consumer<ChannelResponse> {
    override fun accept(o: ChannelResponse) {
        viewModel.state.postValue(ChannelState.Done(o.toChannel(viewModel.sharedPrefsStorage.getUserId())))
    }
}
