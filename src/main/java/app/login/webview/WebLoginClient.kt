/*
 * WebView client for the web login page that keeps navigation inside the WebView and reads
 * outgoing request headers. It stores the client id and current user id from them, and wipes the
 * database, sync markers, permissions and file transfers whenever the user id changes.
 */
package app.login.webview

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.db.migrations.SessionPreferences
import app.persistence.dao.SyncMarkerDao
import app.sync.FileTransferManager
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

class WebLoginClient(private val sharedPrefsStorage: SessionPreferences,
                     private val coyoDatabase: CoyoDatabase,
                     private val fileTransferManager: FileTransferManager,
                     private val syncMarkerDao: SyncMarkerDao) : WebViewClient() {

    /**
     * Returning false lets the WebView load the URL itself instead of handing it to another app.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // open all request within our app
        return false
    }

    // keep loading urls in the web view
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = false

    /**
     * intercept requests for subtle things like getting the clientId or the userId
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (request != null) {
            val requestHeaders = request.requestHeaders
            // Saved on every request that carries the header, so a later value overwrites an
            // earlier one.
            requestHeaders["X-Coyo-Client-ID"]?.let {
                sharedPrefsStorage.setClientId(it)
            }
            requestHeaders["X-Coyo-Current-User"]?.let {
                // Compared before saving, so only the first request with a new id triggers the
                // wipe; later requests carrying the same id skip it.
                if (it != sharedPrefsStorage.userId) {
                    // another user logged in, clear the previous user's data
                    coyoDatabase.clearAllTables()
                    sharedPrefsStorage.clearGlobalPermissions()
                    sharedPrefsStorage.clearContactSyncMarkers()
                    sharedPrefsStorage.clearChannelSyncMarkers()
                    syncMarkerDao.clear()
                    fileTransferManager.clear()
                    fileTransferManager.unbindFileTransferService()
                }
                sharedPrefsStorage.setUserId(it)
            }
        }
        // Nothing is replaced here: the request goes on with the default handling.
        return super.shouldInterceptRequest(view, request)
    }
}
