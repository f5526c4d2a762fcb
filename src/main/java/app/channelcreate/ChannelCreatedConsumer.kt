/*
 * Casts the repository's result to ChannelResponse, converts it with the stored user id and posts
 * ChannelCreated; any other result type throws ClassCastException.
 */
package app.channelcreate

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Consumer

class ChannelCreatedConsumer(
    private val viewModel: ChannelCreateViewModel,
): Consumer<Any> {
    override fun accept(t: Any) {
        val res = t as ChannelResponse

        viewModel.state.postValue(
            CreateState.ChannelCreated(res.toChannel(
                viewModel.sharedPrefsStorage.userId
            ))
        )
    }
}
