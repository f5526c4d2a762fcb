/*
 * Takes the server's answer to a mute toggle, ignores it and logs the given channel string at
 * debug level.
 */
package app.home.channellist

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Consumer
import timber.log.Timber

class MuteChannelConsumer<T>(private val channelName: String) :
    Consumer<ChannelResponse> {
    override fun accept(t: ChannelResponse?) {
        Timber.d("Channel $channelName muted or unmuted")
    }
}
