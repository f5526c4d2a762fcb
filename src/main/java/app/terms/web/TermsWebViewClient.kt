/*
 * Handles the terms WebView: after a page whose URL contains "engage?" or "home?" finishes, it
 * either runs an initialize script, passing a showTerms script to JavascriptCallback, or loads the
 * terms URL through TermsUrlLoader. PUT requests ending in /terms/accept or /terms/decline update
 * stored flags and post the next screen state, then proceed unchanged. All link navigation goes to
 * the external browser.
 */
package app.terms.web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.Navigator
import kotlinx.coroutines.launch

class TermsWebViewClient(
    private val navigator: Navigator,
    private val viewModel: TermsViewModel
) : WebViewClient() {

    /**
     * Must be assigned after construction; onPageStarted throws while it is still unset.
     */
    lateinit var webView: WebView

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        if ((url?.contains("engage?") == true) ||
            (url?.contains("home?") == true)
        ) {
            // hasAgreed may be null; only an explicit true takes this branch, while false and null
            // reload the terms page.
            if (viewModel.hasAgreed == true) {
                webView.evaluateJavascript(
                    "javascript:invokeMethod('{ \"method\": \"initialize\" }');",
                    JavascriptCallback(
                        webView,
                        "javascript:invokeMethod('{ \"method\": \"showTerms\" }');"
                    )
                )
            } else {
                // Launched in the view model's scope because loadTermsOfUse suspends for the token
                // request.
                viewModel.launch {
                    TermsUrlLoader(viewModel, webView).loadTermsOfUse()
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        if (!this::webView.isInitialized) {
            throw IllegalStateException("You have to set the webView before using this")
        }
    }


    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Runs on a WebView background thread, so the screen state is set with postValue rather
        // than setValue.
        when {
            (request?.url?.path != null && request.method == "PUT" && request.url.path?.endsWith("/terms/accept") == true) -> {
                viewModel.sharedPrefsStorage.setHasToAgreeTerms(false)
                viewModel.screenState.postValue(TermsLoadState.HOME)
                return super.shouldInterceptRequest(view, request)
            }
            (request?.url?.path != null && request.method == "PUT" && request.url.path?.endsWith("/terms/decline") == true) -> {
                // A decline also clears the onboarding first-display flag before routing to
                // onboarding.
                viewModel.sharedPrefsStorage.setShowOnboarding(firstDisplay = false)
                viewModel.sharedPrefsStorage.setHasToAgreeTerms(false)
                viewModel.screenState.postValue(TermsLoadState.ONBOARDING)
                return super.shouldInterceptRequest(view, request)
            }
            else -> {
                return super.shouldInterceptRequest(view, request)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        url?.run {
            navigator.openInBrowser(this)
        }
        // Returning true stops the WebView from loading the URL itself, even when url is null and
        // nothing is opened.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, resourceRequest: WebResourceRequest?): Boolean {
        resourceRequest?.run {
            val url = this.url.toString()
            navigator.openInBrowser(url)
        }
        return true
    }
}
