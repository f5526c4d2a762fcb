// Stand-in for ua.naiksoftware.stomp.provider.AbstractConnectionProvider of StompProtocolAndroid 1.6.x (not served by Maven Central).
package ua.naiksoftware.stomp.provider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import ua.naiksoftware.stomp.dto.LifecycleEvent;

/**
 * Base of socket providers: subclasses open the socket, send raw text and close it, and report
 * what happens through emitLifecycleEvent and emitMessage (callable from any thread).
 */
public abstract class AbstractConnectionProvider implements ConnectionProvider {

    private final Subject<LifecycleEvent> lifecycleStream = PublishSubject.<LifecycleEvent>create().toSerialized();
    private final Subject<String> messagesStream = PublishSubject.<String>create().toSerialized();

    @Override
    public Flowable<String> messages() {
        return messagesStream.toFlowable(BackpressureStrategy.BUFFER)
                .doOnSubscribe(subscription -> createWebSocketConnection());
    }

    @Override
    public Completable disconnect() {
        return Completable.fromAction(this::rawDisconnect);
    }

    @Override
    public Completable send(String stompMessage) {
        return Completable.fromAction(() -> {
            if (getSocket() == null) throw new IllegalStateException("Not connected");
            rawSend(stompMessage);
        });
    }

    @Override
    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycleStream.toFlowable(BackpressureStrategy.BUFFER);
    }

    protected abstract void rawDisconnect();

    protected abstract void createWebSocketConnection();

    protected abstract void rawSend(String stompMessage);

    /** The open socket, or null while none is open. */
    protected abstract Object getSocket();

    protected void emitLifecycleEvent(LifecycleEvent lifecycleEvent) {
        lifecycleStream.onNext(lifecycleEvent);
    }

    protected void emitMessage(String stompMessage) {
        messagesStream.onNext(stompMessage);
    }
}
