package app.channel.contact

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Consumer

/**
 * Consumer that ignores the response after updating a channel.
 */
internal object ChannelResponseConsumer : Consumer<ChannelResponse> {
    /**
     * The response is discarded, and state changes come from the other consumers.
     */
    override fun accept(response: ChannelResponse) {
    }
}
