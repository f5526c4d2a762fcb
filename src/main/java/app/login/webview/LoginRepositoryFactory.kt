package app.login.webview

import app.db.migrations.SessionPreferences
import app.persistence.dao.SyncMarkerDao
import app.sync.FileTransferManager
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

object LoginRepositoryFactory : (d3.d.c.m.b_2, d3.d.c.j.a) -> Any {
    override fun invoke(
        scope: d3.d.c.m.b_2,
        params: d3.d.c.j.a
    ): WebLoginClient {
        val prefs = scope.c<SessionPreferences>(SessionPreferences::class, null, null)
        val db = scope.c<CoyoDatabase>(CoyoDatabase::class, null, null)
        val transferManager = scope.c<FileTransferManager>(FileTransferManager::class, null, null)
        val syncMarkerDao = scope.c<SyncMarkerDao>(SyncMarkerDao::class, null, null)
        return WebLoginClient(prefs, db, transferManager, syncMarkerDao)
    }
}
