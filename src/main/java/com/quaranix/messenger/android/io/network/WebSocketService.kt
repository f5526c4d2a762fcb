/*
 * Android bound service that keeps one STOMP-over-websocket connection for as long as clients are
 * bound. onCreate builds the StompClient with a URL chosen by the session platform. onBind calls
 * connect, which observes the client's lifecycle events, sends the STOMP connect with headers, and
 * launches a coroutine that waits for the connection before starting the connection and keep-alive
 * managers. An OPENED event re-attaches the subscriptions held in the subscription registry and
 * subscribes three user topics, whose messages go to consumer classes built with this service. An
 * ERROR event cancels the pending start and schedules another connect after five seconds, while
 * unbinding disconnects, clears every Rx subscription and cancels the supervisor job behind the
 * coroutine scope.
 */
package com.quaranix.messenger.android.io.network

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.ui.error.ErrorHandler
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.quaranix.messenger.android.io.auth.AuthSession
import com.quaranix.messenger.android.io.auth.data.TokenStore
import com.quaranix.messenger.android.io.auth.data.UserRepository
import com.quaranix.messenger.android.io.config.ConfigProvider
import com.quaranix.messenger.android.io.network.message.MessageRepository
import com.quaranix.messenger.android.io.network.message.OwnContactSyncer
import app.repository.NotificationRepository
import com.squareup.moshi.JsonAdapter
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import timber.log.Timber
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader
import java.net.ProtocolException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import app.sync.WebSocketConnection
import app.contact.sync.ChannelSyncRepository
import app.contact.sync.MessageDaoWrapper
import app.sync.NotificationHandler
import app.sync.SocketReconnectConsumer
import app.sync.WebSocketMessageConsumer
import com.quaranix.messenger.android.io.auth.accessToken
import com.quaranix.messenger.android.io.auth.csrfToken
import com.quaranix.messenger.android.io.auth.host
import com.quaranix.messenger.android.io.auth.platform
import ua.naiksoftware.stomp.dto.StompMessage

/**
 * The WebSocketService keeps the websocket connection to the server while the service is bound.
 *
 * It uses a STOMP client. The service has got its own coroutine context backed by a supervisor job
 * that is cancelled on unbind.
 */
class WebSocketService : Service(), CoroutineScope {

    /**
     * Every dependency is injected lazily with synchronized initialisation, so it is resolved on
     * first access, which may happen on the main scheduler, the computation scheduler or the API
     * dispatcher. This config is read only in onCreate to build the URL.
     */
    private val webSocketConfig: WebSocketConfig by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val subscriptionRegistry: SubscriptionRegistry by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val tokenStore: TokenStore by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val userRepository: UserRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val authSession: AuthSession by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val messageRepository: MessageRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    internal val messageStore: OwnContactSyncer by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Declared without `by`, so this is the Lazy itself and callers must read `.value`.
     */
    internal val networkMonitor = inject<NotificationRepository>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Passed to WebSocketConnection in onCreate, so the socket uses this qualified client rather
     * than the default one.
     */
    private val okHttpClient: OkHttpClient by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        qualifier = named("SocketHttpClient")
    )
    internal val socketAdapter: SocketAdapter by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val previewStatusAdapter: JsonAdapter<*> by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        qualifier = named("JsonAdapterWebSocketPreviewStatusResponse")
    )

    private val configProvider: ConfigProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Started by the connect job once the client reports connected, and stopped in disconnect2
     * only when the client is still connected.
     */
    private val connectionManager: ConnectionManager by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val errorHandler: ErrorHandler by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    // Session errors from the topic consumers go to the app's error state
    internal val errorStateHandler: ErrorStateHandler by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Lifecycle events are observed on this scheduler, so both the doOnNext block and the
     * subscribe handlers in connect run on it.
     */
    private val mainScheduler: Scheduler by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        qualifier = named("MainScheduler")
    )
    private val keepAliveManager: KeepAliveManager by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Combined with serviceJob in coroutineContext, so the polling loop in connect runs on this
     * dispatcher.
     */
    private val apiDispatcher: CoroutineContext by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        qualifier = named("ApiDispatcher")
    )

    // The stores that the topic consumers write received messages and channel changes to
    internal val messageDaoWrapper: Lazy<MessageDaoWrapper> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Returns the very same Lazy as messageDaoWrapper, so both names share one resolved instance.
     */
    internal val lazyMessageDaoWrapper: Lazy<MessageDaoWrapper>
        get() = messageDaoWrapper
    internal val channelDaoWrapper: ChannelSyncRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Same instance as the property above, exposed as a function.
     */
    internal fun channelDaoWrapper(): ChannelSyncRepository = channelDaoWrapper

    // Each user topic goes to its consumer: messaging events to the message and channel stores,
    // "updated" to a resync of the own contact, notifications to the notification store.
    private fun SocketAdapter.onMessaging(message: StompMessage) =
        WebSocketMessageConsumer<StompMessage>(this@WebSocketService).accept(message)

    /**
     * A new consumer is built for every received message and is handed this service, through which
     * it reaches the injected stores.
     */
    private fun SocketAdapter.onUpdated(message: StompMessage) =
        SocketReconnectConsumer<StompMessage>(this@WebSocketService).accept(message)

    /**
     * Like the other topic handlers, runs inside the topic's doOnNext, so an exception thrown here
     * ends the notification subscription until the next OPENED event.
     */
    private fun SocketAdapter.onNotification(message: StompMessage) =
        NotificationHandler<StompMessage>(this@WebSocketService).accept(message)

    internal lateinit var client: StompClient // the STOMP client, initialized in onCreate
    private var binder: ServiceBinder? = null // the binder, created on bind
    /**
     * Holds the lifecycle subscription, the composite of topic subscriptions and any pending
     * reconnect timers; disconnect2 calls clear, which disposes them but leaves the composite
     * usable for the next connect.
     */
    internal val disposables = CompositeDisposable()
    /**
     * Replaced with a fresh SupervisorJob on each bind because a cancelled job cannot take new
     * children; cancelled in onUnbind.
     */
    private var serviceJob: CompletableJob = SupervisorJob()

    /**
     * The getter is re-read on every launch, so a coroutine joins whichever serviceJob is current
     * at that moment.
     */
    override val coroutineContext: CoroutineContext
        get() = apiDispatcher + serviceJob
    /**
     * At most one polling job exists; it is cancelled before each new connect, on an ERROR event,
     * when a reconnect is scheduled and on disconnect.
     */
    private var connectJob: Job? = null
    private var lifecycleDisposable: Disposable? = null // the one lifecycle subscription, renewed on each connect()
    private var topicDisposables: Disposable? = null // the user topic subscriptions, renewed on each OPENED event

    /**
     * Cancels any pending start, then after a five-second timer on the computation scheduler calls
     * connect, which returns at once if the client connected meanwhile. The timer is held in
     * disposables, so disconnect2 also cancels a reconnect that has not fired yet.
     */
    fun scheduleReconnect() {
        cancelConnectJob()
        disposables.add(
            Single.timer(5, TimeUnit.SECONDS, Schedulers.computation()).subscribe(
                {
                    connect()
                }, { errorHandler.handle(it) }
            )
        )
    }

    /**
     * With no job pending this only resets the field to null.
     */
    fun cancelConnectJob() {
        connectJob?.cancel()
        connectJob = null
    }

    fun connect() {
        // Returning early means a bind while connected neither replaces the lifecycle observer nor
        // sends a new STOMP connect.
        if (isConnected()) {
            return
        }

        cancelConnectJob()

        // Polls every 200 ms until the STOMP client reports connected, then starts the
        // connection and keep-alive managers. The job is a child of serviceJob, so unbinding also
        // cancels it. An ERROR event cancels it through cancelConnectJob, so the managers never
        // start on a failed attempt.
        connectJob = launch {
            // There is no timeout: the loop ends only when the client connects or the job is
            // cancelled at delay. For example, a connection ready after one second takes about
            // five polls.
            while (!isConnected()) {
                Timber.d("WebSocket, client not yet connected, waiting...")
                delay(200)
            }

            connectionManager.start()
            keepAliveManager.start()
        }

        // CompositeDisposable.remove also disposes the old observer, so only one lifecycle
        // observer is active; otherwise each reconnect would add another and handle every OPENED
        // and ERROR event more than once.
        lifecycleDisposable?.let { disposables.remove(it) }
        client.lifecycle()
            .observeOn(mainScheduler)
            .doOnNext {
                // doOnNext runs before the subscribe handler for the same event, so on ERROR the
                // start is cancelled and a reconnect scheduled before the exception is reported.
                if (it.type!! == LifecycleEvent.Type.ERROR) {
                    cancelConnectJob()
                    // On this branch, an exception thrown while scheduling is caught and reported
                    // instead of failing the lifecycle stream.
                    if (it.exception.cause is ProtocolException) {
                        try {
                            Timber.d("Start reconnecting timer due to error: ${it.exception}")
                            scheduleReconnect()
                        } catch (e: Exception) {
                            errorHandler.handle(e)
                        }
                    } else {
                        Timber.d("Start reconnecting timer due to error: ${it.exception}")
                        scheduleReconnect()
                    }
                }
            }
            .subscribe({
                // CLOSED only logs and other event types are ignored here; only ERROR leads to a
                // reconnect.
                when (it.type!!) {
                    LifecycleEvent.Type.OPENED -> {
                        Timber.d("Stomp connection opened")
                        onConnectionOpened()
                    }
                    LifecycleEvent.Type.CLOSED -> Timber.d("Stomp connection closed")
                    LifecycleEvent.Type.ERROR -> errorHandler.handle(it.exception)
                    else -> {
                    }
                }
            }, {
                errorHandler.handle(it)
            })
            .also { lifecycleDisposable = it }
            .also { disposables.add(it) }

        Timber.d("WebSocket, client.connect()")

        // Sets a 5000 ms client heartbeat before connecting, so it applies to this connection.
        client.withClientHeartbeat(5000)
        // The "web" platform adds the session's CSRF token as a header; every other platform sends
        // only accept-version 1.1.
        val headers: List<StompHeader> = when (authSession.platform()) {
            "web" -> listOf(
                StompHeader("accept-version", "1.1"),
                StompHeader("X-CSRF-TOKEN", authSession.csrfToken())
            )
            else -> listOf(
                StompHeader("accept-version", "1.1")
            )
        }
        // Sent last, once the connect job and the lifecycle observer are in place.
        client.connect(headers)
    }

    // Re-attaches the registered subscriptions and subscribes to the user topics
    private fun onConnectionOpened() {
        // Runs only if the registry's service connection currently has a service; otherwise no
        // registered subscription is restored, but the user topics are still subscribed.
        val registry = subscriptionRegistry
        val boundService = registry.serviceConnection.service
        if (boundService != null) {
            for (key in registry.mediators.keys) {
                val mediator = registry.mediators[key]
                val source = registry.sources[key]
                if (source != null && mediator != null) {
                    // The old source is detached from its mediator before re-subscribing, so the
                    // mediator does not keep a source from the previous connection alongside the
                    // new one.
                    mediator.removeSource(source)
                }
                registry.subscriptions[key]?.let { registry.subscribe(boundService, it) }
            }
        }

        // Removing also disposes the previous topic subscriptions, so a reopened connection
        // delivers each message once rather than once per OPENED event.
        topicDisposables?.let { disposables.remove(it) }
        val topics = CompositeDisposable().also { topicDisposables = it; disposables.add(it) }
        // An error, including one thrown by a consumer in doOnNext, goes to errorHandler and ends
        // that topic's subscription until the next OPENED event.
        topics.add(
            client.topic("/user/topic/messaging")
                .doOnNext { socketAdapter.onMessaging(it) }
                .subscribe(Functions.emptyConsumer(), { errorHandler.handle(it) })
        )
        topics.add(
            client.topic("/user/topic/updated")
                .doOnNext { socketAdapter.onUpdated(it) }
                .subscribe(Functions.emptyConsumer(), { errorHandler.handle(it) })
        )
        topics.add(
            client.topic("/user/topic/notification")
                .doOnNext { socketAdapter.onNotification(it) }
                .subscribe(Functions.emptyConsumer(), { errorHandler.handle(it) })
        )
    }

    /**
     * Cancels the connect job; stops the connection manager and sends the STOMP disconnect only if
     * the client is still connected; then disposes every subscription and pending timer.
     */
    fun disconnect2() {
        cancelConnectJob()

        if (isConnected()) {
            connectionManager.stop()

            Timber.d("WebSocket, calling .disconnect()")
            client.disconnect()
        }

        disposables.clear()
    }

    /**
     * Reads the client's own connection flag; client is assigned in onCreate, so callers must run
     * after it.
     */
    fun isConnected(): Boolean = if (client == null) false else client.isConnected

    override fun onCreate() {
        super.onCreate()

        // The URL uses a random segment from 0 to 999 plus a generated session id. The "web"
        // platform puts the platform name in the path and passes the CSRF token as the _csrf query
        // parameter, while others use the /api/ws path with the access token as a query parameter.
        val baseUrl = when (webSocketConfig.session.platform()) {
            "web" -> {
                "wss://" + webSocketConfig.session.host() + "/" + webSocketConfig.session.platform() + "/ws/" +
                        (0..999).random() + "/" + webSocketConfig.sessionIdGenerator.generate() + "/websocket?_csrf=" +
                        webSocketConfig.session.csrfToken()
            }
            else -> {
                "wss://" + webSocketConfig.session.host() + "/api/ws/" + (0..999).random() + "/" +
                        webSocketConfig.sessionIdGenerator.generate() + "/websocket?access_token=" +
                        webSocketConfig.session.accessToken()
            }
        }

        // The URL and this header are fixed when the service is created, so a later token change
        // is not seen by this client.
        val headerMap = mapOf("X-CSRF-TOKEN" to authSession.csrfToken())

        client =
            StompClient(WebSocketConnection(baseUrl, headerMap, okHttpClient)).apply {
                setPathMatcher(TopicPathMatcher())
            }
    }

    /**
     * Connects first, then makes a new supervisor job and a new binder for this bind.
     */
    override fun onBind(intent: Intent?): IBinder? {
        connect()

        serviceJob = SupervisorJob()
        binder = ServiceBinder(this)

        return binder
    }

    /**
     * Cancelling serviceJob also cancels any connect job still polling, and clearing the binder's
     * reference stops holders of the binder from reaching this service.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        disconnect2()

        serviceJob.cancel()

        // Detach the service from the binder
        binder?.service = null

        return super.onUnbind(intent)
    }

    /**
     * Each object carries the destination path of a subscribable topic; the base default is an
     * empty path. Two paths sit under /user/topic, like the three user topics this service
     * subscribes itself.
     */
    sealed class Topic {
        open val path: String = ""

        object CommentTopic : Topic() {
            override val path: String = "/topic/comment"
        }

        object CommentLikeTopic : Topic() {
            override val path: String = "/topic/like.comment"
        }

        object FileLikeTopic : Topic() {
            override val path: String = "/topic/like.file"
        }

        object BlogArticleLikeTopic : Topic() {
            override val path: String = "/topic/like.blog-article"
        }

        object TimelineItemTopic : Topic() {
            override val path: String = "/topic/timeline.item"
        }

        object TimelineCreatedTopic : Topic() {
            override val path: String = "/user/topic/timeline.item.created"
        }

        object TimelineSharedTopic : Topic() {
            override val path: String = "/user/topic/timeline.item.shared"
        }

        object TimelineItemLikeTopic : Topic() {
            override val path: String = "/topic/like.timeline-item"
        }

        object WikiArticleLikeTopic : Topic() {
            override val path: String = "/topic/like.wiki-article"
        }

    }

    companion object {
        const val requestCode = 0
    }

    /**
     * Being an inner class, the binder also holds a reference to the enclosing service, apart from
     * the nullable service field that onUnbind sets to null.
     */
    inner class ServiceBinder(var service: WebSocketService?) : Binder()
}
