/*
 * Handles a successful channel request by clearing the loading flag and publishing the response,
 * converted with the stored user id, as avatar state.
 */
package app.contactdetails

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Consumer

class ChannelResponseConsumer(private val viewModel: ContactDetailsViewModel) : Consumer<ChannelResponse> {
    override fun accept(channelResponse: ChannelResponse) {
        viewModel.run {
            isLoading.value = false
            avatarState.value = channelResponse.toChannel(sharedPrefsStorage.getUserId())
        }
    }
}
