package app.home.notifications

import app.feed.model.NotificationEntity

/**
 * Told about the notification the user tapped.
 */
interface NotificationClickHandler {
    fun onNotificationReceived(notification: NotificationEntity)
}
