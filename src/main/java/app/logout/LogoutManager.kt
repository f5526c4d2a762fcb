package app.logout

import android.content.Context
import android.os.Bundle
import android.webkit.WebStorage
import app.db.migrations.SessionPreferences
import app.modules.WebSocketConnection
import app.persistence.dao.SyncMarkerDao
import app.repository.LikeRefreshState
import app.sync.FileTransferManager
import app.sync.FileUploader
import app.ui.error.ErrorStateHandler
import app.notification.NotificationFactory
import b.f.a.a.f
import b.h.c.u.e0
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.zalando.engage.android.R
import t2.j.b.j
import v2.c.o
import v2.c.w.Consumer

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
    private val invalidationTracker: LikeRefreshState) {
    /**
     * Teardown always runs; stored session data is wiped only while logged in. Both flags default
     * to false.
     */
    fun logout(shouldShowOfflineNotification: Boolean = false, resetBiometricData: Boolean = false) {
        // Placed before the login check, so lock and biometric keys reset even without an active
        // session.
        if (resetBiometricData) {
            with (sharedPrefsStorage) {
                rxPreferences.d("key_encrypted_lock_password", "").a()
                rxPreferences.d("key_encrypted_iv", "").a()
                rxPreferences.d("key_encrypted_salt", "").a()
                rxPreferences.d("key_users_password_complexity", "").a()
                rxPreferences.a("key_biometric_unlock_enabled", false).a()
                rxPreferences.b("key_user_invalid_app_unlock_attempts", f.a_4).a()
            }
        }

        // Connections, transfers, uploads and error state are torn down before the login check, so
        // they stop even when no session is active.
        val longPolling = serviceStarter
        longPolling.unbind()

        fileTransferManager.run {
            fetch.a()
            unbindFileTransferService()
        }
        fileUploader.reset()
        errorHandler.clearError()

        invalidationTracker.run {
            lastRefreshTime = Long.MAX_VALUE
            lastFetchedTime = 0
        }

        // When not logged in, returns here: nothing is wiped and no offline notification is shown,
        // even if requested.
        if (!sharedPrefsStorage.isLoggedIn()) {
            return
        }

        webStorage.deleteAllData()
        coyoMemoryDatabase.d()

        sharedPrefsStorage.run {
            clearChannelSyncMarkers()
            clearContactSyncMarkers()
            clearGlobalPermissions()
            clearSession()
        }

        syncMarkerDao.k()

        // Removes the whole app cache directory, including files placed there by other components.
        context.cacheDir.deleteRecursively()

        // Reached only when a session was active at the login check above.
        if (shouldShowOfflineNotification) {
            val offlineTitle = context.getString(R.string.local_notification_offline_hint_title)
            val offlineSubtitle = context.getString(R.string.local_notification_offline_hint_subtitle)
            val logoutPendingIntent = notifier.createPendingIntent(context, 101010, MainActivity::class.java, e0(Bundle.EMPTY))
            val channelId = context.getString(R.string.default_notification_channel_id)
            val offlineNotification = notifier.buildNotification(context, channelId, offlineTitle, offlineSubtitle, logoutPendingIntent)
                .i(j().d(offlineSubtitle ?: ""))
                .a()
            t2.j.b.o(context).a(100, offlineNotification)
        }
    }

    fun logoutFromServer(shouldLogoutLocallyOnNetworkFailure: Boolean, shouldShowOfflineNotification: Boolean): o<Unit> {
        // Only an exact, case-sensitive "web" selects web logout; any other value, null included,
        // uses the token endpoint.
        val isWebSession = sharedPrefsStorage.getApiContext() == "web"
        // The mapper turns an unsuccessful response into an error. Only the last consumer's logout
        // depends on shouldLogoutLocallyOnNetworkFailure.
        return (if (isWebSession) apiInterface.webLogout() else apiInterface.tokenLogout())
            .k(LogoutResponseMapper)
            .j(Consumer { logout(resetBiometricData = shouldShowOfflineNotification) })
            .i(Consumer { if (shouldLogoutLocallyOnNetworkFailure) logout(resetBiometricData = shouldShowOfflineNotification) })
    }
}
