package app.terms.web

import android.webkit.ValueCallback
import android.webkit.WebView

/**
 * Runs [nextScript] in the web view once the previous script has returned.
 */
class JavascriptCallback(
    private val webView: WebView,
    private val nextScript: String
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        webView.evaluateJavascript(nextScript, null)
    }
}
