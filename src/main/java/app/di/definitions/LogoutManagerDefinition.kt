/*
 * Supplies the dependency container with a LogoutManager, collecting the API, socket connection,
 * session preferences, file transfer and upload, notifications, storage and refresh triggers from
 * the resolving scope each time the factory is invoked.
 */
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
import app.repository.RefreshTriggers
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a LogoutManager. All twelve of its dependencies are requested from s.get
 * by class, and p is never read.
 */
object LogoutManagerDefinition : Function2<Scope, DefinitionParameters, LogoutManager> {
    /**
     * Every argument is named, so the order here need not follow the constructor. Each s.get
     * throws when its class has no binding reachable from s, so one missing binding stops
     * construction. Context and WebStorage are also looked up by class, so both need their own
     * bindings in the container.
     */
    override fun invoke(s: Scope, p: DefinitionParameters): LogoutManager {
        // primaryDatabase receives CoyoMemoryDatabase, not CoyoDatabase, so the persistent
        // database is not passed to LogoutManager.
        return LogoutManager(
                apiInterface = s.get(CoyoApiInterface::class, null, null),
                serviceStarter = s.get(WebSocketConnection::class, null, null),
                sharedPrefsStorage = s.get(SessionPreferences::class, null, null),
                errorHandler = s.get(ErrorStateHandler::class, null, null),
                fileTransferManager = s.get(FileTransferManager::class, null, null),
                fileUploader = s.get(FileUploader::class, null, null),
                notifier = s.get(NotificationFactory::class, null, null),
                context = s.get(android.content.Context::class, null, null),
                coyoMemoryDatabase = s.get(CoyoMemoryDatabase::class, null, null),
                syncMarkerDao = s.get(SyncMarkerDao::class, null, null),
                webStorage = s.get(WebStorage::class, null, null),
                invalidationTracker = s.get(RefreshTriggers::class, null, null))
    }
}
