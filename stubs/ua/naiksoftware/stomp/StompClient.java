// Stand-in for ua.naiksoftware.stomp.StompClient of StompProtocolAndroid 1.6.x (not served by Maven Central).
package ua.naiksoftware.stomp;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;
import ua.naiksoftware.stomp.pathmatcher.PathMatcher;
import ua.naiksoftware.stomp.provider.ConnectionProvider;

/**
 * STOMP 1.1/1.2 client over a ConnectionProvider: CONNECT on open, SUBSCRIBE per topic stream
 * (sent again after every reconnect), UNSUBSCRIBE when a stream's last subscriber leaves, and
 * client heart-beats at the interval agreed in CONNECTED.
 */
public class StompClient {

    private static final String TAG = "StompClient";
    public static final String SUPPORTED_VERSIONS = "1.1,1.2";
    public static final String DEFAULT_ACK = "auto";

    private final ConnectionProvider connectionProvider;
    private final Subject<LifecycleEvent> lifecycleStream = PublishSubject.<LifecycleEvent>create().toSerialized();
    private final Subject<StompMessage> messageStream = PublishSubject.<StompMessage>create().toSerialized();
    private final BehaviorSubject<Boolean> connectionStream = BehaviorSubject.createDefault(false);
    private final Map<String, Flowable<StompMessage>> streamMap = new ConcurrentHashMap<>();
    /** Active subscriptions by id: destination and the extra headers given to topic(). */
    private final Map<String, Topic> topics = new ConcurrentHashMap<>();
    private PathMatcher pathMatcher = (path, msg) -> path.equals(msg.findHeader(StompHeader.DESTINATION));
    private Disposable lifecycleDisposable;
    private Disposable messagesDisposable;
    private Disposable heartBeatDisposable;
    private int clientHeartbeat;
    private volatile long lastSent;

    private static final class Topic {
        final String destination;
        final List<StompHeader> headers;

        Topic(String destination, List<StompHeader> headers) {
            this.destination = destination;
            this.headers = headers;
        }
    }

    public StompClient(ConnectionProvider connectionProvider) {
        this.connectionProvider = connectionProvider;
    }

    /** Interval in ms at which this client offers to send heart-beats; set before connect(). */
    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public void setPathMatcher(PathMatcher pathMatcher) {
        this.pathMatcher = pathMatcher;
    }

    public void connect() {
        connect(null);
    }

    public synchronized void connect(List<StompHeader> connectHeaders) {
        if (isConnected()) return;
        if (lifecycleDisposable != null) lifecycleDisposable.dispose();
        if (messagesDisposable != null) messagesDisposable.dispose();
        lifecycleDisposable = connectionProvider.lifecycle().subscribe(event -> {
            switch (event.getType()) {
                case OPENED:
                    List<StompHeader> headers = new ArrayList<>();
                    headers.add(new StompHeader(StompHeader.VERSION, SUPPORTED_VERSIONS));
                    // The incoming figure is always 0 in this stub, so the server is never asked
                    // for heart-beats and none are checked. The library's client takes that figure
                    // from withServerHeartbeat and watches for the server's beats.
                    headers.add(new StompHeader(StompHeader.HEART_BEAT, clientHeartbeat + ",0"));
                    if (connectHeaders != null) headers.addAll(connectHeaders);
                    sendRaw(new StompMessage("CONNECT", headers, null))
                            .subscribe(() -> { }, e -> Log.e(TAG, "CONNECT failed", e));
                    break;
                case CLOSED:
                case ERROR:
                    stopHeartBeat();
                    connectionStream.onNext(false);
                    break;
                default:
                    break;
            }
            lifecycleStream.onNext(event);
        });
        messagesDisposable = connectionProvider.messages()
                .map(StompMessage::from)
                .filter(msg -> !StompMessage.UNKNOWN.equals(msg.getStompCommand()))
                .subscribe(msg -> {
                    if ("CONNECTED".equals(msg.getStompCommand())) onConnected(msg);
                    messageStream.onNext(msg);
                }, e -> Log.e(TAG, "Error on the message stream", e));
    }

    private void onConnected(StompMessage connected) {
        String heartBeat = connected.findHeader(StompHeader.HEART_BEAT);
        int serverWants = 0;
        if (heartBeat != null && heartBeat.contains(",")) {
            try {
                serverWants = Integer.parseInt(heartBeat.substring(heartBeat.indexOf(',') + 1).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        stopHeartBeat();
        if (clientHeartbeat > 0 && serverWants > 0) {
            long interval = Math.max(clientHeartbeat, serverWants);
            heartBeatDisposable = Schedulers.io().schedulePeriodicallyDirect(() -> {
                if (System.currentTimeMillis() - lastSent >= interval / 2) {
                    connectionProvider.send("\n").onErrorComplete().subscribe();
                }
            }, interval, interval, TimeUnit.MILLISECONDS);
        }
        connectionStream.onNext(true);
        // A new STOMP session starts without subscriptions: subscribe every open stream again.
        for (Map.Entry<String, Topic> entry : topics.entrySet()) {
            sendSubscribe(entry.getKey(), entry.getValue()).subscribe(() -> { }, e -> Log.e(TAG, "SUBSCRIBE failed", e));
        }
    }

    private synchronized void stopHeartBeat() {
        if (heartBeatDisposable != null) heartBeatDisposable.dispose();
        heartBeatDisposable = null;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycleStream.toFlowable(BackpressureStrategy.BUFFER);
    }

    public boolean isConnected() {
        return Boolean.TRUE.equals(connectionStream.getValue());
    }

    public Flowable<StompMessage> topic(String destPath) {
        return topic(destPath, null);
    }

    /**
     * The MESSAGE frames of one subscription to destPath, shared by all subscribers of the same
     * destination and headers. SUBSCRIBE goes out on the first subscriber (once connected),
     * UNSUBSCRIBE after the last one leaves.
     */
    public Flowable<StompMessage> topic(String destPath, List<StompHeader> headerList) {
        if (destPath == null) return Flowable.error(new IllegalArgumentException("Topic path cannot be null"));
        String streamKey = destPath + (headerList == null ? "" : headerList.toString());
        Flowable<StompMessage> stream = streamMap.get(streamKey);
        if (stream == null) {
            String topicId = UUID.randomUUID().toString();
            Topic topic = new Topic(destPath, headerList);
            stream = Completable.defer(() -> {
                topics.put(topicId, topic);
                return isConnected() ? sendSubscribe(topicId, topic) : Completable.complete();
            }).andThen(messageStream
                    .filter(msg -> "MESSAGE".equals(msg.getStompCommand()))
                    .filter(msg -> {
                        String subscription = msg.findHeader(StompHeader.SUBSCRIPTION);
                        return (subscription == null || subscription.equals(topicId)) && pathMatcher.matches(destPath, msg);
                    })
                    .toFlowable(BackpressureStrategy.BUFFER))
                    .doFinally(() -> {
                        streamMap.remove(streamKey);
                        topics.remove(topicId);
                        if (isConnected()) {
                            List<StompHeader> headers = new ArrayList<>();
                            headers.add(new StompHeader(StompHeader.ID, topicId));
                            sendRaw(new StompMessage("UNSUBSCRIBE", headers, null)).onErrorComplete().subscribe();
                        }
                    })
                    .share();
            streamMap.put(streamKey, stream);
        }
        return stream;
    }

    private Completable sendSubscribe(String topicId, Topic topic) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.ID, topicId));
        headers.add(new StompHeader(StompHeader.DESTINATION, topic.destination));
        headers.add(new StompHeader(StompHeader.ACK, DEFAULT_ACK));
        if (topic.headers != null) headers.addAll(topic.headers);
        return sendRaw(new StompMessage("SUBSCRIBE", headers, null));
    }

    /** Sends a frame once the STOMP session is connected. */
    public Completable send(StompMessage stompMessage) {
        return connectionStream.filter(connected -> connected).firstElement().ignoreElement()
                .andThen(sendRaw(stompMessage));
    }

    private Completable sendRaw(StompMessage stompMessage) {
        return Completable.defer(() -> {
            lastSent = System.currentTimeMillis();
            return connectionProvider.send(stompMessage.compile());
        });
    }

    public void disconnect() {
        disconnectCompletable().subscribe(() -> { }, e -> Log.e(TAG, "Disconnect error", e));
    }

    public Completable disconnectCompletable() {
        stopHeartBeat();
        Completable goodbye = isConnected()
                ? sendRaw(new StompMessage("DISCONNECT", null, null)).onErrorComplete()
                : Completable.complete();
        return goodbye.andThen(Completable.defer(() -> {
            if (lifecycleDisposable != null) lifecycleDisposable.dispose();
            if (messagesDisposable != null) messagesDisposable.dispose();
            return connectionProvider.disconnect();
        })).doFinally(() -> connectionStream.onNext(false));
    }
}
