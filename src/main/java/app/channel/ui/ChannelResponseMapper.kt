/*
 * Converts a channel response into a Channel using the user id held in the view model's shared
 * preferences storage.
 */
package app.channel.ui

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Function

class ChannelResponseMapper(private val holder: ChannelViewModel.ChannelJoinConsumer)
    : Function<ChannelResponse, Channel> {

    override fun apply(t: ChannelResponse): Channel {
        return t.toChannel(holder.viewModel.sharedPrefsStorage.userId())
    }
}
