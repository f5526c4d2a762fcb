/*
 * Builds the parts of a push notification: a launcher badge count, a PendingIntent that opens an
 * activity with the push data as extras, and a NotificationCompat builder with fixed colour, icon,
 * sound and lights. The PendingIntent from createPendingIntent is the input buildNotification
 * expects. The builder is returned unbuilt, leaving build and posting to the caller.
 */
package app.notification

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.contact.image.ContactImageLoader
import app.util.ImageUrlFormatter
import com.quaranix.zalando.engage.android.R
import com.google.firebase.messaging.RemoteMessage
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger

class NotificationFactory(
    private val imageLoader: ContactImageLoader,
    private val imageUrlFormatter: ImageUrlFormatter
) {
    fun updateBadgeCount(context: Context, count: Int) {
        try {
            // Launchers without badge support make this throw; the failure is only logged, and
            // only when debug logging is on for the ShortcutBadger tag.
            ShortcutBadger.applyCountOrThrow(context, count)
        } catch (throwable: ShortcutBadgeException) {
            if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                Log.d("ShortcutBadger", "Unable to execute badge", throwable)
            }
        }
    }

    fun createPendingIntent(
        context: Context,
        requestCode: Int,
        activityClass: Class<out Activity>,
        remoteMessage: RemoteMessage?
    ): PendingIntent {
        val intent = Intent(context, activityClass)
        intent.run {
            // An instance already on top is reused instead of stacked, and any activities above an
            // existing instance are closed.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Each data entry becomes a string extra; a null message adds none.
            remoteMessage?.data?.map { (key, value) ->
                putExtra(key, value)
            }
        }
        // Extras do not make PendingIntents distinct, so callers need different request codes to
        // keep separate notifications apart. FLAG_ONE_SHOT allows the intent to be sent once;
        // FLAG_IMMUTABLE is required from Android 12 on.
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun buildNotification(
        context: Context,
        channelId: String,
        title: String?,
        body: String?,
        pendingIntent: PendingIntent
    ): NotificationCompat.Builder {
        // From Android 8 on, sound and lights come from the channel named by channelId, so these
        // builder settings act only on older versions; a null title or body shows as empty text.
        val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        return NotificationCompat.Builder(context, channelId)
            .setLights(Color.BLUE, 500, 500)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorAccent
                )
            )
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title ?: "")
            .setContentText(body ?: "")
            .setAutoCancel(true)
            .setSound(notificationSoundUri)
            .setContentIntent(pendingIntent)
    }
}
