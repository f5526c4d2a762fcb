// Stand-in for ua.naiksoftware.stomp.provider.ConnectionProvider of StompProtocolAndroid 1.6.x (not served by Maven Central).
package ua.naiksoftware.stomp.provider;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import ua.naiksoftware.stomp.dto.LifecycleEvent;

/** The socket under a StompClient: raw frames in and out, plus its lifecycle. */
public interface ConnectionProvider {

    /** Raw text frames received; subscribing opens the socket. */
    Flowable<String> messages();

    /** Sends one raw frame; fails while no socket is open. */
    Completable send(String stompMessage);

    Flowable<LifecycleEvent> lifecycle();

    Completable disconnect();
}
