package app.di.definitions

import android.content.Context
import android.webkit.WebStorage
import app.modules.WebSocketConnection
import app.sync.FileTransferManager
import app.sync.FileUploader
import app.notification.NotificationFactory
import app.db.migrations.SessionPreferences
import app.persistence.dao.SyncMarkerDao
import app.logout.LogoutManager
import app.repository.LikeRefreshState
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Builds a LogoutManager despite the name. All twelve of its dependencies are requested from s.c
 * by class, and p is never read.
 */
object SessionRepositoryFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // primaryDatabase receives CoyoMemoryDatabase, not CoyoDatabase, so the persistent
        // database is not passed to LogoutManager.
        return LogoutManager(
                api = s.c(CoyoApiInterface::class, null, null),
                webSocketConnection = s.c(WebSocketConnection::class, null, null),
                sessionPreferences = s.c(SessionPreferences::class, null, null),
                errorStateHandler = s.c(ErrorStateHandler::class, null, null),
                fileTransferManager = s.c(FileTransferManager::class, null, null),
                fileUploader = s.c(FileUploader::class, null, null),
                notificationFactory = s.c(NotificationFactory::class, null, null),
                context = s.c(Context::class, null, null),
                primaryDatabase = s.c(CoyoMemoryDatabase::class, null, null),
                syncMarkerDao = s.c(SyncMarkerDao::class, null, null),
                webStorage = s.c(WebStorage::class, null, null),
                likeRefreshState = s.c(LikeRefreshState::class, null, null))
    }
}
