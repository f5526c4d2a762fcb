package app.binding

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Chrome client of a web fragment: answers a page's file input by opening a chooser from the
 * fragment with request code 1. The fragment hands the result back through [filePathCallback].
 */
class FileChooserChromeClient(private val fragment: WeakReference<out Fragment>) : WebChromeClient() {

    /** The page's pending file input; null once answered. */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** Where a camera capture would be written, for results that carry no data. */
    var cameraPath: String? = null

    override fun onShowFileChooser(
        webView: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        params: FileChooserParams?
    ): Boolean {
        // A chooser still open from before is answered with nothing, so the page is not left waiting.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback
        val host = fragment.get() ?: run { filePathCallback = null; return false }
        val intent = params?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        return try {
            host.startActivityForResult(Intent.createChooser(intent, null), 1)
            true
        } catch (e: ActivityNotFoundException) {
            filePathCallback = null
            false
        }
    }
}
