/*
 * Keeps file transfers running as a foreground service with an ongoing low-importance
 * notification. On Android O and later, onCreate registers the notification channel before the
 * first foreground notification is posted, because that notification refers to the channel by id.
 * Every start command posts the notification again, and a start intent carrying the stop flag ends
 * the service. Binding returns a binder that has no members of its own.
 */
package com.quaranix.messenger.android.io.network

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.sync.FileTransferManager
import com.quaranix.zalando.engage.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FileTransferService : Service(), KoinComponent {

    private val transferSettings by inject<FileTransferManager>()

    /**
     * Must be assigned in onCreate, which runs before onBind. Otherwise onBind would throw.
     */
    private lateinit var binder: FileTransferBinder

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        binder = FileTransferBinder()
        /* Create a notification channel for Android Oreo onwards. */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                getString(R.string.transfer_files_notification_channel_id),
                getString(R.string.transfer_files_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = getString(R.string.transfer_files_channel_description)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }

        showForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showForegroundNotification()

        // A missing intent or a missing extra both count as false, so the service keeps running.
        val stopService = intent?.getBooleanExtra("stop-command", false) ?: false
        if (stopService) {
            stopSelf()
        }

        // Asks the system to recreate the service after it is killed. The recreated service is
        // then started with a null intent.
        return START_STICKY
    }

    private fun showForegroundNotification() {
        // Below O, the service never enters the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notification = NotificationCompat.Builder(
                this, getString(R.string.transfer_files_notification_channel_id)
            ).setChannelId(getString(R.string.transfer_files_notification_channel_id))
                .setSmallIcon(R.drawable.ic_file_transfer_notification)
                .setContentTitle(getString(R.string.transfer_files_notification_title))
                .setContentText(
                    getString(
                        R.string.transfer_files_notification_content,
                        getString(R.string.app_name)
                    )
                )
                .setOngoing(true)
                .build()

            // Each call uses the same id, so repeated start commands update one notification
            // instead of adding another.
            startForeground(10210, notification)
        }
    }

    inner class FileTransferBinder : Binder()
}
