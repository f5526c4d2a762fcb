/*
 * A Koin definition function that builds a WebLoginClient from four dependencies resolved from the
 * given scope. The DefinitionParameters are ignored.
 */
package app.login.webview

import app.db.migrations.SessionPreferences
import app.persistence.dao.SyncMarkerDao
import app.sync.FileTransferManager
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WebLoginClientFactory : (Scope, DefinitionParameters) -> WebLoginClient {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): WebLoginClient {
        // Each dependency is resolved with no qualifier or parameters, in the order of the
        // constructor arguments. Resolution fails if any of them is not available from this scope.
        val prefs = scope.get<SessionPreferences>(SessionPreferences::class, null, null)
        val db = scope.get<CoyoDatabase>(CoyoDatabase::class, null, null)
        val transferManager = scope.get<FileTransferManager>(FileTransferManager::class, null, null)
        val syncMarkerDao = scope.get<SyncMarkerDao>(SyncMarkerDao::class, null, null)
        return WebLoginClient(prefs, db, transferManager, syncMarkerDao)
    }
}
