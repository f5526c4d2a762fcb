package app.base

import app.messenger.util.extractResponse
import app.util.appendQueryParameter
import com.quaranix.messenger.android.io.model.receive.JwtResponse
import kotlinx.coroutines.withContext

class OpenTenantUrlCoroutine(
    private val urlNavigator: UrlNavigator, private val url: String
) {

    /**
     * Fetches the token on urlNavigator.apiScheduler, then opens the url with userId and secret
     * appended in a custom tab. When response.isSuccessful() is false or anything throws, it opens the plain
     * url in the browser.
     */
    suspend operator fun invoke() {
        try {
            val response = withContext(urlNavigator.apiScheduler) {
                urlNavigator.settingsRepository.coyoApiInterface.getMagicLinkToken()
            }
            if (response.isSuccessful) {
                val jwtResponse = response.extractResponse<JwtResponse>()
                val jwtToken = jwtResponse?.token
                val urlWithId = url.appendQueryParameter("userId", urlNavigator.sharedPrefsStorage.getUserId())
                val urlWithSecret = urlWithId.appendQueryParameter("secret", jwtToken)
                urlNavigator.navigator.openInCustomTab(urlWithSecret)
            } else {
                urlNavigator.navigator.openInBrowser(url)
            }
        } catch (e: Exception) {
            // In case of an unexpected error fall back to opening the plain url
            urlNavigator.navigator.openInBrowser(url)
            urlNavigator.errorHandler.accept(e)
        }
    }
}
