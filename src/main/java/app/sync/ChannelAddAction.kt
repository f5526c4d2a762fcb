package app.sync

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Action

/** Stores a channel that a socket event announced and that is not stored yet. */
class ChannelAddAction(
    private val channelResponse: ChannelResponse,
    private val owner: WebSocketMessageConsumer<*>
) : Action {
    override fun run() {
        owner.webSocketService.channelDaoWrapper().saveChannels(listOf(channelResponse))
    }
}
