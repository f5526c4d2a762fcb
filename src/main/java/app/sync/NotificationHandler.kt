/*
 * Turns STOMP messages into stored notifications. Each payload is parsed with the service's socket
 * adapter. Only notification responses whose type is in the repository's type list are kept.
 * Before the insert, earlier rows are pruned: by type for "user-follow" and by target for every
 * other type.
 */
package app.sync

import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.model.receive.WebSocketNotificationResponse
import app.repository.NotificationRepository
import io.reactivex.functions.Consumer
import ua.naiksoftware.stomp.dto.StompMessage

class NotificationHandler<T>(val webSocketService: WebSocketService) : Consumer<T> {
	override fun accept(o: T) {
		// The cast throws ClassCastException if the stream emits anything other than a
		// StompMessage.
		val stompMessage = o as StompMessage
		val webSocketNotification = webSocketService.socketAdapter.fromJson(stompMessage.payload)
		// Any other parsed message type is ignored without a trace.
		if (webSocketNotification is WebSocketNotificationResponse) {
			val notificationResponse = webSocketNotification.content.notification
			if (notificationResponse != null) {
				val types = (webSocketService.networkMonitor.value as NotificationRepository).getNotificationTypes()
				// Types missing from the repository's list are dropped and never stored.
				if (types.contains(notificationResponse.typeName)) {
					val repository = webSocketService.networkMonitor.value as NotificationRepository
					val notification = notificationResponse.toNotification()
					// Cut-off is one day (in milliseconds) before the new notification's time
					if (notification.typeName == "user-follow") {
						// For example, created 100000000 gives a cut-off of 13600000 for this
						// type.
						repository.notificationDao.deleteOlderByType(notification.typeName, notification.created - 86400000)
					} else {
						val targetId = notification.targetId
						// Without a target id nothing is pruned, but the notification is still
						// inserted below.
						if (targetId != null) {
							repository.notificationDao.deleteOlderByTarget(targetId, notification.typeName,
								notification.created - 86400000)
						}
					}
					repository.notificationDao.insert(notification)
				}
			}
		}
	}
}
