/*
 * On each STOMP message, resyncs the user's own contact through the service's message store. It
 * ignores the results and sends errors through SocketErrorFunction to the service's error handler.
 */
package app.sync

import com.quaranix.messenger.android.io.network.WebSocketService
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import ua.naiksoftware.stomp.dto.StompMessage

class SocketReconnectConsumer<T>(private val service: WebSocketService) : Consumer<StompMessage> {

    override fun accept(t: StompMessage) {
        service.messageStore
            .syncMyContact()
            .subscribe(Functions.emptyConsumer(), ConsumerWrapper(SocketErrorFunction(service.errorHandler)))
    }
}
