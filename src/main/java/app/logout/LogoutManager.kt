/*
 * Clears local session state on logout and can first ask the server to end the session. logout
 * always unbinds the socket and file transfer services, resets uploads, errors and refresh
 * timestamps. It wipes web storage, the in-memory database, session preferences, sync markers and
 * the cache only while a user is logged in. logoutFromServer wraps the API call in a Single that
 * runs logout after the response is mapped, so nothing happens until someone subscribes.
 */
package app.logout

import android.content.Context
import android.os.Bundle
import android.webkit.WebStorage
import app.db.migrations.SessionPreferences
import app.modules.WebSocketConnection
import app.persistence.dao.SyncMarkerDao
import app.repository.RefreshTriggers
import app.sync.FileTransferManager
import app.sync.FileUploader
import app.ui.error.ErrorStateHandler
import app.notification.NotificationFactory
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.firebase.messaging.RemoteMessage
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.zalando.engage.android.R
import androidx.core.app.NotificationCompat
import io.reactivex.Single
import io.reactivex.functions.Consumer

class LogoutManager(
    private val apiInterface: CoyoApiInterface,
    private val serviceStarter: WebSocketConnection,
    private val sharedPrefsStorage: SessionPreferences,
    private val errorHandler: ErrorStateHandler,
    private val fileTransferManager: FileTransferManager,
    private val fileUploader: FileUploader,
    private val webStorage: WebStorage,
    private val syncMarkerDao: SyncMarkerDao,
    private val coyoMemoryDatabase: CoyoMemoryDatabase,
    private val context: Context,
    private val notifier: NotificationFactory,
    private val invalidationTracker: RefreshTriggers) {
    fun logout(shouldShowOfflineNotification: Boolean = false, resetBiometricData: Boolean = false) {
        // Deletes the stored unlock keys. The defaults passed to getString, getBoolean and
        // getInteger are never read, since only delete is called.
        if (resetBiometricData) {
            with (sharedPrefsStorage) {
                rxPreferences.getString("key_encrypted_lock_password", "").delete()
                rxPreferences.getString("key_encrypted_iv", "").delete()
                rxPreferences.getString("key_encrypted_salt", "").delete()
                rxPreferences.getString("key_users_password_complexity", "").delete()
                rxPreferences.getBoolean("key_biometric_unlock_enabled", false).delete()
                rxPreferences.getInteger("key_user_invalid_app_unlock_attempts", 0).delete()
            }
        }

        val longPolling = serviceStarter
        // Runs before the logged-in check, so background connections stop even when no session is
        // stored.
        longPolling.unbind()

        fileTransferManager.run {
            clear()
            unbindFileTransferService()
        }
        fileUploader.reset()
        errorHandler.clearError()

        invalidationTracker.run {
            lastRefreshTime = Long.MAX_VALUE
            lastFetchedTime = 0
        }

        // The steps above run on every call. The data wipe below needs a logged-in session.
        if (!sharedPrefsStorage.isLoggedIn()) {
            return
        }

        webStorage.deleteAllData()
        coyoMemoryDatabase.clearAllTables()

        sharedPrefsStorage.run {
            clearChannelSyncMarkers()
            clearContactSyncMarkers()
            clearGlobalPermissions()
            clearSession()
        }

        syncMarkerDao.clear()

        context.cacheDir.deleteRecursively()

        // The notification opens MainActivity through a pending intent built with an empty
        // RemoteMessage. It is posted with id 100, so a later notify with that id replaces it.
        if (shouldShowOfflineNotification) {
            val offlineTitle = context.getString(R.string.local_notification_offline_hint_title)
            val offlineSubtitle = context.getString(R.string.local_notification_offline_hint_subtitle)
            val logoutPendingIntent = notifier.createPendingIntent(context, 101010, MainActivity::class.java, RemoteMessage(Bundle.EMPTY))
            val channelId = context.getString(R.string.default_notification_channel_id)
            val offlineNotification = notifier.buildNotification(context, channelId, offlineTitle, offlineSubtitle, logoutPendingIntent)
                .setStyle(NotificationCompat.BigTextStyle().bigText(offlineSubtitle ?: ""))
                .build()
            androidx.core.app.NotificationManagerCompat.from(context).notify(100, offlineNotification)
        }
    }

    fun logoutFromServer(shouldLogoutLocallyOnNetworkFailure: Boolean, shouldShowOfflineNotification: Boolean): Single<Unit> {
        // A session whose API context is exactly "web" logs out through webLogout, and any other
        // value uses tokenLogout.
        val isWebSession = sharedPrefsStorage.getApiContext() == "web"
        return (if (isWebSession) apiInterface.webLogout() else apiInterface.tokenLogout())
            .flatMap(LogoutResponseMapper)
            .doOnSuccess(Consumer { logout(resetBiometricData = shouldShowOfflineNotification) })
            .doOnError(Consumer { if (shouldLogoutLocallyOnNetworkFailure) logout(resetBiometricData = shouldShowOfflineNotification) })
    }
}
