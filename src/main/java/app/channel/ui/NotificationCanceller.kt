package app.channel.ui

import android.content.Context

class NotificationCanceller(private val context: Context) {

    /**
     * Clears everything cancelAll covers, not only this channel's notifications.
     */
    fun cancelNotifications() {
        t2.j.b.o(context).g.cancelAll()
    }
}
