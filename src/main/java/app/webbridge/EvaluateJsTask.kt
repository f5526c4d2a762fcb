/*
 * Runnable that evaluates a fixed script in a WebView when run, logging the script and discarding
 * its result.
 */
package app.webbridge

import android.webkit.WebView
import timber.log.Timber

class EvaluateJsTask(private val webView: WebView, private val script: String) : Runnable {
    override fun run() {
        Timber.d("Calling initialize: $script")
        webView.evaluateJavascript(script, NoOpValueCallback.INSTANCE)
    }
}
