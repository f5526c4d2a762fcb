/*
 * WebViewClient that runs a one-shot callback registered for a URL. The callback fires once the
 * WebView has both recorded that URL in its history and finished loading it, in whichever order
 * those two events arrive. Per-URL progress is kept in pageStates and dropped when the callback
 * fires. Link navigation is handed to UrlInterceptor once overrideUrlCallBack is set; until then
 * the WebView loads links itself.
 */
package app.webbridge

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

class OverrideUrlWebViewClient(private val delegate: UrlInterceptor) : WebViewClient() {
    /**
     * Callers put a callback under the exact URL string that the WebView will report. It is
     * removed after it runs.
     */
    val pendingCallbacks = mutableMapOf<String, () -> Unit>()
    private val pageStates = mutableMapOf<String, WebViewState>()
    lateinit var webView: WebView
    lateinit var overrideUrlCallBack: (String) -> Unit

    /**
     * Example: a history update for X sets urlLoaded, then onPageFinished for X sets pageFinished.
     * Only that second call fires and clears the callback.
     */
    private fun runCallbackIfReady(url: String) {
        val pageState = pageStates[url]
        if (pageState?.urlLoaded == true && pageState.pageFinished) {
            pageStates.remove(url)
            pendingCallbacks[url]?.invoke()
            pendingCallbacks.remove(url)
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        Timber.d("doUpdateVisitedHistory: $url")
        url?.let {
            pageStates.getOrPut(it) { WebViewState(urlLoaded = false, pageFinished = false) }
                    .apply { urlLoaded = true }
            runCallbackIfReady(it)
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        Timber.d("onPageFinished: $url")
        pageStates.getOrPut(url) { WebViewState(urlLoaded = false, pageFinished = false) }
                .apply { pageFinished = true }
        runCallbackIfReady(url)
    }

    /**
     * The stored webView field is passed rather than view, so webView must be assigned before
     * overrideUrlCallBack is set.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when {
            ::overrideUrlCallBack.isInitialized -> delegate.shouldOverrideUrlLoading(webView, url, overrideUrlCallBack).also {
                Timber.d("shouldOverrideUrlLoading: $url")
            }
            else -> false
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when {
            ::overrideUrlCallBack.isInitialized -> delegate.shouldOverrideUrlLoading(webView, request?.url.toString(), overrideUrlCallBack).also {
                Timber.d("shouldOverrideUrlLoading: ${request?.url}")
            }
            else -> false
        }
    }

    private data class WebViewState(var urlLoaded: Boolean, var pageFinished: Boolean)
}
