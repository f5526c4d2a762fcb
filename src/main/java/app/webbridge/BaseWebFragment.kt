/*
 * Base screen that hosts a WebView. Its collaborators are fetched lazily through get on first
 * access, and the URL client wraps a UrlInterceptor built from several of them. Subclasses call
 * configureWebView on their WebView to apply the shared settings, including the stored user agent.
 * The chrome client comes from the subclass's createBinding. Pausing releases the interceptor's
 * throttle, and resuming calls the onContentReady hook after the base resume.
 */
package app.webbridge

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.LayoutRes
import app.base.BaseScreen
import app.base.Navigator
import app.base.UrlNavigator
import app.binding.FileChooserChromeClient
import app.db.migrations.SessionPreferences
import app.repository.RefreshTriggers
import app.ui.error.ErrorStateHandler
import app.ui.webview.RemoteDataSource

abstract class BaseWebFragment(@LayoutRes layout: Int = 0) : BaseScreen(layout) {
    val appInfo: SessionPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SessionPreferences>()
    }
    val settings: RemoteDataSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<RemoteDataSource>()
    }
    val cookieManager: CookieManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CookieManager>()
    }
    private val analytics: RefreshTriggers by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<RefreshTriggers>()
    }
    val urlMatcher: DownloadUrlMatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DownloadUrlMatcher>()
    }
    val downloadHandler: DownloadHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DownloadHandler>()
    }
    val jsBridge: JsBridge by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<JsBridge>()
    }
    /**
     * Built on first use. Creating it also creates presenter, which in turn pulls in urlMatcher,
     * downloadHandler and a resolved SessionPreferences.
     */
    val webViewClient: OverrideUrlWebViewClient by lazy {
        OverrideUrlWebViewClient(presenter)
    }
    private val presenter: UrlInterceptor by lazy {
        UrlInterceptor(
            get<SessionPreferences>(),
            urlMatcher,
            downloadHandler,
            pageCache,
            contentViewModel,
            get<ErrorStateHandler>()
        )
    }
    /**
     * Assigned while the base class is being constructed, from the subclass's createBinding.
     */
    var webChromeClient: FileChooserChromeClient = createBinding()

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(webView: WebView) {
        // Zoom gestures stay enabled while the on-screen zoom buttons are hidden. Wide viewport
        // together with overview mode makes pages open zoomed out to fit their width.
        with(webView.getSettings()) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = false
            userAgentString = appInfo.userAgent
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
    }

    abstract fun createBinding(): FileChooserChromeClient
    /**
     * Reading presenter here builds it if it does not exist yet. The throttle is unlocked before
     * the base pause runs.
     */
    override fun onPause() {
        presenter.throttle.unlock()
        super.onPause()
    }

    /**
     * Empty hook for subclasses, called from onResume.
     */
    override fun onContentReady() {
    }

    override fun onResume() {
        super.onResume()
        // Runs only after super.onResume() has finished.
        onContentReady()
    }

}
