/*
 * Marks every notification clicked through the repository on the view model's scope, with the
 * loading flag raised during the call; a successful response fires the toast event while a stored
 * counter is under three.
 */
package app.home.notifications

import app.messenger.util.extractResponse
import kotlinx.coroutines.launch

internal fun NotificationsViewModel.markAllNotificationsRead() = launch {
    mutableLoading.value = true


    val result = notificationRepository.markAllNotificationsAsClicked()
    mutableLoading.value = false
    if (result != null && result.isSuccessful && result.extractResponse() != null) {
        // Counts 0, 1 and 2 pass and are bumped, so the toast appears on at most three successes.
        if (sharedPrefsStorage.readAllNotificationToastCount < 3) {
            val value: Int = sharedPrefsStorage.readAllNotificationToastCount + 1
            val preferences = sharedPrefsStorage.rxPreferences

            preferences.getInteger("read_all_notification_toast_count").set(value)
            // The stored count is read back and written once more
            preferences.getInteger("read_all_notification_toast_count")
                .set(sharedPrefsStorage.readAllNotificationToastCount)
            toastEvent.value = true
        }
    }
}
