package app.sync

import app.feed.model.Channel
import app.feed.model.UnreadMessageCount
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedContentResponse
import io.reactivex.functions.Consumer

/**
 * Applies a "channelStatusUpdated" event to the stored chat: the own unread count and the muted
 * flag. Only the first emission of the stored channel is used, so later changes to the channel
 * are not overwritten with this event's values (nor does the muted write trigger itself again).
 */
class ChannelStatusConsumer(
    private val content: WebSocketChannelStatusUpdatedContentResponse,
    private val owner: WebSocketMessageConsumer<*>
) : Consumer<Channel?> {

    private var applied = false

    override fun accept(channel: Channel?) {
        if (applied || channel == null) return
        applied = true
        val repository = owner.webSocketService.channelDaoWrapper()
        content.unreadCount?.let { unreadCount ->
            repository.saveUnreadCount(
                UnreadMessageCount(
                    channelId = content.channelId,
                    userId = owner.webSocketService.authSession.userId,
                    unreadCount = unreadCount
                )
            )
        }
        content.muted?.let { muted ->
            if (channel.muted != muted) repository.updateChannel(channel.copy(muted = muted))
        }
    }
}
