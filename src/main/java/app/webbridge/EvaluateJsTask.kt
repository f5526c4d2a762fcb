package app.webbridge

import android.webkit.WebView

/**
 * evaluateJavascript must run on the UI thread, so this is a Runnable for posting there.
 */
class EvaluateJsTask(private val webView: WebView, private val script: String) : Runnable {
    override fun run() {
        f3.a.a.d.a("Calling initialize: $script")
        webView.evaluateJavascript(script, NoOpValueCallback.INSTANCE)
    }
}
