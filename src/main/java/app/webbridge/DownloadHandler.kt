/*
 * Hands WebView downloads to the system DownloadManager, which fetches them in the background and
 * shows a notification that stays visible after completion. The request carries the WebView's
 * cookies for the download URL, so the server sees the same session as the page. A broadcast
 * receiver is also defined that inspects download status and logs failures.
 */
package app.webbridge

import android.app.Application
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.DownloadListener
import timber.log.Timber

class DownloadHandler(private val application: Application) : DownloadListener {
    override fun onDownloadStart(downloadUrl: String, userAgent: String?, contentDisposition: String?,
            mimetype: String?, contentLength: Long) {
        // getCookie returns null when no cookie is stored for this URL.
        val currentCookies = CookieManager.getInstance().getCookie(downloadUrl)
        val request = DownloadManager.Request(Uri.parse(downloadUrl)).apply {
            addRequestHeader("Cookie", currentCookies)
            allowScanningByMediaScanner()
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }
        (application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
                .enqueue(request)
    }

    /**
     * On each broadcast, it reads the first row of a DownloadManager query that has no filter. It
     * logs that row's reason code only when the row's status is STATUS_FAILED.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val downloadManager = application.getSystemService(Context.DOWNLOAD_SERVICE)
                    as DownloadManager
            downloadManager.query(DownloadManager.Query()).run {
                if (moveToFirst()) {
                    val status = getInt(getColumnIndex(DownloadManager.COLUMN_STATUS))
                    if (status == DownloadManager.STATUS_FAILED) {
                        Timber.d("${getInt(getColumnIndex(DownloadManager.COLUMN_REASON))}")
                    }
                }
            }
        }
    }
}
