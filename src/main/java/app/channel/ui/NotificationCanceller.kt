/*
 * Cancels every notification the app has shown, via NotificationManagerCompat for the given
 * context.
 */
package app.channel.ui

import androidx.core.app.NotificationManagerCompat

import android.content.Context

class NotificationCanceller(internal val context: Context) {

    fun cancelNotifications() {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
