package app.ui.webview

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebView
import app.db.migrations.SessionPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * Prepares a WebView that shows pages of the signed-in workspace: scripts and DOM storage on,
 * the app's user agent, and the session cookies set for the workspace's domain.
 */
class RemoteDataSource(
    private val sessionPreferences: SessionPreferences,
    private val cookieManager: CookieManager,
    private val coyoApiInterface: CoyoApiInterface
) {
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(webView: WebView) {
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            userAgentString = sessionPreferences.userAgent
        }
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        val url = "https://${sessionPreferences.domain}"
        sessionPreferences.cookies.forEach { cookieManager.setCookie(url, it) }
        cookieManager.flush()
    }

    fun configure(webView: WebView) = initWebView(webView)
}
