/*
 * Marks one notification clicked on the server, then stores the returned copy locally with the
 * field after category forced to true, and posts it to the view model's notifications stream; a
 * failed call or empty response changes nothing.
 */
package app.home.notifications

import app.feed.model.NotificationEntity
import app.messenger.util.extractResponse
import kotlinx.coroutines.launch

internal fun NotificationsViewModel.markSingleNotificationAsRead(notification: NotificationEntity) = launch {

    val result = notificationRepository.markSingleNotificationAsClicked(notification.id)
    if (result != null && result.isSuccessful) {
        val response = result.extractResponse()
        if (response != null) {
            // Update notification entity in db
            val receiveNotification = response.toNotification()
            // Every field comes from the response except the one after category, which is always
            // true here.
            val updatedNotification = NotificationEntity(
                receiveNotification.id,
                receiveNotification.author,
                receiveNotification.messageKey,
                receiveNotification.messageArguments,
                receiveNotification.category,
                true,
                receiveNotification.seen,
                receiveNotification.created,
                receiveNotification.excerpt,
                receiveNotification.typeName,
                receiveNotification.targetId,
                receiveNotification.target
            )
            notificationRepository.notificationDao.update(updatedNotification)
            // postValue hands the row to observers on the main thread, whichever thread this
            // coroutine runs on.
            mutableNotifications.postValue(updatedNotification)
        }
    }
}
