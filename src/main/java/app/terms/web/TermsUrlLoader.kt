/*
 * Builds the terms page URL from the stored host, adds the user id and a fetched token when the
 * stored API context is "api", then loads it into the WebView.
 */
package app.terms.web

import android.webkit.WebView
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TermsUrlLoader(
    private val viewModel: TermsViewModel,
    private val webView: WebView
) {
    suspend fun loadTermsOfUse() {
        var url = "https://${viewModel.sharedPrefsStorage.getHost()}/f/terms"
        if (viewModel.sharedPrefsStorage.apiContext == "api") {
            val result: Response<*> = viewModel.coyoApiInterface.getMagicLinkToken()
            val body = result.body() as com.quaranix.messenger.android.io.model.receive.JwtResponse?
            if (result.isSuccessful() && body?.token != null) {
                // Skipped when the response fails or has no token, so the plain URL is loaded
                // instead.
                url = "$url?userId=${viewModel.sharedPrefsStorage.getUserId()}&secret=${body.token}"
            }
        }

        // WebView calls must run on the main thread, so only the load switches to the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            webView.loadUrl(url)
        }
    }
}
