/*
 * Handles STOMP frames from the websocket messaging subscription by parsing each payload with the
 * service's socket adapter and dispatching on the response type. A created message is saved and,
 * when another user sent it, counted as unread in its channel. Status updates, channel updates and
 * channel leaves each start an Rx subscription on the channel DAO whose handlers are given this
 * consumer, and each subscription is added to the service's disposables. Any other response is
 * only logged.
 */
package app.sync

import app.messenger.util.plusAssign
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelLeaveResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketMessageCreatedResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import io.reactivex.functions.Consumer
import timber.log.Timber
import ua.naiksoftware.stomp.dto.StompMessage

class WebSocketMessageConsumer<T>(internal val webSocketService: WebSocketService) : Consumer<Any> {

    override fun accept(event: Any?) {
        // Any other event, including null, makes this cast throw.
        event as StompMessage
        Timber.d("WebSocket, messaging, received this: ${event.payload}")
        // A null or unrecognised parse result matches no branch below and ends in the else log.
        val response =
            webSocketService.socketAdapter
                .fromJson(event.payload)
        // For a channel update, getChannelMaybe either emits the stored channel to
        // ChannelUpdateHandler, or completes empty when none is stored, which runs
        // ChannelAddAction instead. A status update keeps observing its channel, so each such
        // event adds another subscription.
        when (response) {

            is WebSocketMessageCreatedResponse -> response.content?.also { messageResponse ->
                webSocketService.messageDaoWrapper.value.saveMessageResponse(
                    messageResponse
                )
                // A colleague's message counts unread for the user until the chat is read (the
                // server's channelStatusUpdated then sets the count), as the chats tab's badge shows.
                val userId = webSocketService.authSession.userId
                // A message without contactResponse compares null with userId, so it is counted as
                // unread whenever userId is set.
                if (messageResponse.contactResponse?.id != userId) {
                    webSocketService.channelDaoWrapper().countUnreadMessage(messageResponse.channelId, userId)
                }
            }

            is WebSocketChannelStatusUpdatedResponse -> response.content.let { content ->
                webSocketService.disposables += webSocketService.channelDaoWrapper
                    .observeChannel(content.channelId)
                    .subscribe(
                        ChannelStatusConsumer(content, this@WebSocketMessageConsumer),
                        ConsumerWrapper(ErrorHandlerRef(webSocketService.errorStateHandler))
                    )
            }

            is WebSocketChannelUpdatedResponse -> response.channelResponse.let { channelResponse ->
                webSocketService.disposables += webSocketService.channelDaoWrapper.getChannelMaybe(channelResponse.id)
                    .doOnComplete(ChannelAddAction(channelResponse, this@WebSocketMessageConsumer))
                    .subscribe(
                        ChannelUpdateHandler(channelResponse, this@WebSocketMessageConsumer),
                        ConsumerWrapper(ErrorHandlerRefAlt(webSocketService.errorStateHandler))
                    )
            }

            is WebSocketChannelLeaveResponse -> {
                // take(1) handles only the channel's first emission, so the removal runs at most
                // once and the subscription then completes.
                webSocketService.disposables += webSocketService.channelDaoWrapper.getChannelFlowable(response.channelId)
                    .take(1)
                    .subscribe(
                        ChannelRemovalHandler(response.channelId, this@WebSocketMessageConsumer),
                        ConsumerWrapper(ChannelRemovalErrorHandler(webSocketService.errorStateHandler))
                    )
            }

            else -> Timber.e("Unknown web socket event: ${event.stompCommand}: ${event.payload}")
        }
    }
}
