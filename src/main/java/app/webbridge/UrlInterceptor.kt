/*
 * Decides whether a link opened in the web view is handled by the app or loaded by the web view
 * itself. It takes over links only while the user is logged in. Links on the session's domain go
 * to the blog callback, the download handler, contact details or URL navigation, and other links
 * go to URL navigation. Exceptions are passed to the error handler.
 */
package app.webbridge

import android.webkit.WebView
import app.base.Navigator
import app.base.UrlNavigator
import app.db.migrations.SessionPreferences
import app.ui.error.ErrorStateHandler
import app.util.ClickLock
import app.util.UrlUtils
import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

class UrlInterceptor(
    private val sharedPrefsStorage: SessionPreferences,
    private val downloadUrlChecker: DownloadUrlMatcher,
    private val downloadListener: DownloadHandler,
    private val navigator: Navigator,
    private val urlNavigator: UrlNavigator,
    private val errorHandler: ErrorStateHandler
) {

    private val urlPattern = Pattern.compile("""https://${sharedPrefsStorage.domain}/profile/[a-zA-Z0-9\-]+/(activity|info)""")
    val throttle = ClickLock()

    /**
     * Returns true when the app handled the URL and false to let the web view load it, including
     * for null arguments and for any exception thrown while routing.
     */
    fun shouldOverrideUrlLoading(view: WebView?, url: String?, urlCallBack: (String) -> Unit): Boolean {
        if  (view != null && url != null) {
            val isSsoLogin = isOwnDomainUrl(url)
            return try {
                // if we're logged in, handle the url ourselves
                if (sharedPrefsStorage.isLoggedIn) {
                    if (isSsoLogin) {
                        if (UrlUtils.isBlogViewUrl(url, sharedPrefsStorage.domain)) {
                            urlCallBack.invoke(url)
                        } else if (downloadUrlChecker.isDownloadUrl(url)) {
                            downloadListener.onDownloadStart(url, null, null, null, 0L)
                        } else if (urlPattern.matcher(url).matches() && throttle.tryLock()) {
                            try {
                                val uri = URI.create(url)
                                val path = uri.path
                                // Path "/profile/abc-1/info" splits into "", "profile", "abc-1",
                                // "info", so index 2 is the profile id; an error here is reported,
                                // but the URL still counts as handled.
                                navigator.openContactDetailsQuietly(path.split('/')[2])
                            } catch (e: Exception) {
                                errorHandler.handleError(e)
                            }
                        } else {
                            urlNavigator.navigateFromUrl(url)
                        }
                    } else {
                        urlNavigator.navigateFromUrl(url)
                    }
                    true
                } else {
                    // if we're not logged in, just let it fall back to the webview
                    false
                }
            } catch (e: Exception) {
                errorHandler.handleError(e)
                false
            }
        } else {
            return false
        }
    }

    private fun isOwnDomainUrl(url: String): Boolean {
        // A URL that fails to parse or has no host is never treated as own-domain.
        val uri = try {
            URI(url)
        } catch (e: URISyntaxException) {
            return false
        }
        val host = uri.host ?: return false
        val domain = sharedPrefsStorage.domain
        // Matches the domain itself, any subdomain such as sso.example.org for example.org, or
        // host plus explicit port when the stored domain includes one, e.g. localhost:8080.
        return host.equals(domain, ignoreCase = true) ||
            host.endsWith(".$domain", ignoreCase = true) ||
            (uri.port != -1 && "$host:${uri.port}".equals(domain, ignoreCase = true))
    }
}
