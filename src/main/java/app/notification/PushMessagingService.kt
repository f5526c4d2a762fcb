package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.db.migrations.SessionPreferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.zalando.engage.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Receives push messages and token changes. A message is parsed into its payload and shown on the
 * default channel; a tap opens MainActivity with the message data as extras, which routes it.
 */
class PushMessagingService : FirebaseMessagingService(), KoinComponent {
    private val sessionPreferences: SessionPreferences by inject()
    private val firebaseMessageParser: FirebaseMessageParser by inject()
    private val notificationFactory: NotificationFactory by inject()

    /** The token is sent to the server when the device is registered at sign-in. */
    override fun onNewToken(token: String) {
        sessionPreferences.setFirebaseToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A message that arrives after sign-out is not shown.
        if (!sessionPreferences.isLoggedIn) return
        val payload = firebaseMessageParser.parse(remoteMessage)
        payload?.badgeCount?.let { notificationFactory.updateBadgeCount(this, it) }
        val localization = payload?.localization
        val title = localizedText(localization?.titleLocKey, localization?.titleLocArgs) ?: remoteMessage.notification?.title
        val body = localizedText(localization?.bodyLocKey, localization?.bodyLocArgs) ?: remoteMessage.notification?.body
        if (title == null && body == null) return

        val channelId = createDefaultChannel(this)
        // Each message gets its own id, so its pending intent keeps its own extras.
        val notificationId = (remoteMessage.messageId ?: remoteMessage.data.toString()).hashCode()
        val pendingIntent = notificationFactory.createPendingIntent(this, notificationId, MainActivity::class.java, remoteMessage)
        val notification = notificationFactory.buildNotification(this, channelId, title, body, pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body ?: ""))
            .build()
        NotificationManagerCompat.from(this).notify(notificationId, notification)
    }

    /** A string resource named by the key, formatted with the arguments; null when there is none. */
    private fun localizedText(key: String?, args: List<String>?): String? {
        val id = key?.let { resources.getIdentifier(it, "string", packageName) } ?: 0
        if (id == 0) return null
        return getString(id, *(args ?: emptyList()).toTypedArray())
    }

    companion object {
        /** Creates the default notification channel (Android 8 and later) and returns its id. */
        fun createDefaultChannel(context: Context): String {
            val channelId = context.getString(R.string.default_notification_channel_id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.createNotificationChannel(
                    NotificationChannel(channelId, context.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
                )
            }
            return channelId
        }
    }
}
