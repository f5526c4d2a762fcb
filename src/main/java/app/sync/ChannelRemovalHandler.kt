package app.sync

import app.feed.model.Channel
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/**
 * Removes the channel locally; GROUP channels are also removed from the message DAO wrapper.
 */
class ChannelRemovalHandler<T>(
    private val channelId: String,
    private val owner: WebSocketMessageConsumer<*>
) : io.reactivex.functions.Consumer<T> {

    override fun accept(t: T) {
        // t must be a Channel. Only its type is read.
        val channel = t as Channel
        // Deletes by the handler's channelId, not by the Channel's own id. Only GROUP channels
        // also clear the message DAO wrapper.
        owner.webSocketService.channelDaoWrapper().deleteChannel(channelId)
        if (channel.type == ChannelType.GROUP) {
            owner.webSocketService.lazyMessageDaoWrapper.value.deleteChannelData(channelId)
        }
    }

}
