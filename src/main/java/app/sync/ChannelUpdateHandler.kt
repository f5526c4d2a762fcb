package app.sync

import com.quaranix.messenger.android.io.model.receive.ChannelResponse

/**
 * Stores the channel when it is newer than the latest known id.
 */
class ChannelUpdateHandler<T>(
    val channelResponse: ChannelResponse,
    val owner: WebSocketMessageConsumer<*>
) : io.reactivex.functions.Consumer<T> {

    override fun accept(t: T) {
        // t must be a Long. Updates not newer than latestId, including equal ones, are dropped.
        val latestId = t as Long
        if (channelResponse.updatedId > latestId) {
            owner.webSocketService.channelDaoWrapper().saveChannels(listOf(channelResponse))
        }
    }
}
