package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.gartavex.messenger.util.itemKey
import app.modules.WebSocketConnection
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import timber.log.Timber
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage
import io.reactivex.Flowable

/**
 * Subscribes at most once per item key and hands out one forwarding LiveData per key.
 */
internal class WebSocketTopicManager(private val webSocketServiceStarter: WebSocketConnection) {
  internal val subscriptions: HashMap<String, WebSocketTopicManager.WebSocketTopicSubscription> = HashMap()
  private val liveDataByTarget = mutableMapOf<String, LiveData<WebSocketResponse>>()
  private val observersByTarget = mutableMapOf<String, MediatorLiveData<WebSocketResponse>>()

  /** The connection to the bound socket service. */
  internal val serviceConnection: WebSocketConnection
    get() = webSocketServiceStarter

  /** The forwarding LiveData handed out per item key. */
  internal val mediators: Map<String, MediatorLiveData<WebSocketResponse>>
    get() = observersByTarget

  /** The socket stream each forwarding LiveData currently observes, per item key. */
  internal val sources: Map<String, LiveData<WebSocketResponse>>
    get() = liveDataByTarget

  /**
   * Events pass through WebSocketEventMapper, and errors are replaced by WebSocketResponse.Failed.
   */
  private fun Flowable<StompMessage>.mapLive(webSocketService: WebSocketService) =
      LiveDataReactiveStreams.fromPublisher(map(WebSocketEventMapper(webSocketService)).onErrorReturn(FailedResponseMapper))

  class LiveDataForwarder(private val liveData: MediatorLiveData<WebSocketResponse>) : Observer<WebSocketResponse> {
    override fun onChanged(value: WebSocketResponse?) {
      liveData.value = value
    }
  }

  internal fun subscribe(webSocketService: WebSocketService, subscription: WebSocketTopicSubscription) {

    // Older backend versions expect the target type appended to the target id.
    val toSubscribe = StringBuilder().also {
      it.append(subscription.targetId)
      // Majors 1 to 19, 20.0 to 20.3 and 21.0 get the suffix. So does any major below 1. Versions
      // 20.4, 21.1 and 22 or above do not. With target id abc and type channel on 20.3, the result
      // is abc.channel. Missing version info means no suffix.
      if (webSocketService.authSession.backendVersionInfo?.run {
            when (major) {
              in 1..19 -> true
              20 -> minor < 4
              21 -> minor < 1
              else -> major !in 22..Int.MAX_VALUE
            }
          } == true) {
        subscription.targetType?.let { targetType ->
          it.append(".")
          it.append(targetType)
        }
      }
    }

    // The selector matches only messages whose toSubscribe header equals the built target. The
    // token header is added only when a token exists.
    val header = mutableListOf(StompHeader("selector", "headers.toSubscribe=='${toSubscribe.toString()}'"))
    subscription.subscriptionToken?.let { token ->
      header.add(StompHeader("subscriptionToken", token))
    }

    Timber.d("WebSocket, targetType: ${subscription.targetType}")
    // The subscription token is masked so it does not end up in the log.
    Timber.d("WebSocket, headers: ${header.map { "${it.key}: ${if (it.key == "subscriptionToken") "***" else it.value}\n" }}")

    val observable = webSocketService.client.topic(subscription.destination.path, header).mapLive(webSocketService)

    liveDataByTarget[subscription.itemKey()] = observable
    // An existing forwarding LiveData for the key is reused, so observers handed out earlier
    // receive from the new source.
    observersByTarget[subscription.itemKey()] = observersByTarget[subscription.itemKey()] ?: MediatorLiveData()
    observersByTarget[subscription.itemKey()]!!.addSource(observable, LiveDataForwarder(observersByTarget[subscription.itemKey()]!!))
  }


  data class WebSocketTopicSubscription(val targetId: String,
                               val targetType: String?,
                               val subscriptionToken: String?,
                               val destination: WebSocketService.Topic)

  /**
   * Without a service, any stored LiveData is kept (a fresh one is stored only when none exists)
   * and the key is not recorded, so a later call with a service still subscribes.
   */
  fun observe(subscription: WebSocketTopicSubscription): LiveData<WebSocketResponse> {
    val webSocketService = webSocketServiceStarter.service
    if (webSocketService != null) {
      if (!subscriptions.contains(subscription.itemKey())) {
        subscribe(webSocketService, subscription)
        subscriptions[subscription.itemKey()] = subscription
      }
    } else {
      observersByTarget[subscription.itemKey()] = observersByTarget[subscription.itemKey()] ?: MediatorLiveData()
    }
    return observersByTarget[subscription.itemKey()] ?: MediatorLiveData()
  }
}
