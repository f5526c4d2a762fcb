/*
 * Runs the view model's WebView setup on the dispatcher from its coroutine context provider,
 * suspending until that setup finishes.
 */
package app.terms.web

import android.webkit.WebView
import kotlinx.coroutines.withContext

class WebViewInitTask(
        private val viewModel: TermsViewModel,
        private val webView : WebView
) {
    suspend fun run() {
        withContext(viewModel.coroutineContextProvider.dispatcher()) {
            viewModel.webViewUtils.initWebView(webView)
        }
    }
}
