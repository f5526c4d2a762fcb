package app.network.interceptor

import app.db.migrations.SessionPreferences
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Sends requests aimed at the placeholder host to the domain stored in preferences. Any other
 * host, or a blank domain, passes through unchanged.
 */
class HostRewriteInterceptor(private val sharedPrefsStorage: SessionPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestUrl = originalRequest.url

        // test dummy host used in the code to replace host if one was set.
        val replaceHostTestUrl = "dev.host.example"

        val newHost: String = sharedPrefsStorage.domain

        // If an actual domain was selected by the user, newHost is not blank
        if (newHost.isNotBlank() && requestUrl.host == replaceHostTestUrl) {
            var newRequest: Request = originalRequest
            try {
                // The domain may carry a port ("127.0.0.1:8443"): host and port are set apart.
                val domainUrl = domainUrl(newHost) ?: throw IllegalArgumentException("unexpected host: $newHost")
                val newUrl = requestUrl.newBuilder().host(domainUrl.host).port(domainUrl.port).build()
                newRequest = originalRequest.newBuilder().url(newUrl).build()
            } catch(e: Exception) {
                // An invalid host typed before login is only logged, and the request keeps the
                // placeholder host. After login the failure is rethrown.
                if (!sharedPrefsStorage.isLoggedIn) {
                    // User typed in a wrong host
                    Timber.d("User typed in a wrong host: $newHost")
                } else {
                    // Something else went wrong, just rethrow
                    throw e
                }
            }

            if (newRequest.url.pathSegments.isNotEmpty()) {
                val oldUtakt = sharedPrefsStorage.apiContext
                val pathSegments = newRequest.url.pathSegments[0]

                /**
                 * If the api context of the request isn't matching the context stored in prefs we
                 * need to replace the context manually.
                 */
                if (pathSegments != oldUtakt && pathSegments != "manage" && pathSegments != "assets") {
                    val newUrl = newRequest.url.newBuilder().setPathSegment(0, oldUtakt).build()
                    newRequest = newRequest.newBuilder().url(newUrl).build()
                }
            }

            return chain.proceed(newRequest)
        }

        return chain.proceed(originalRequest)
    }
}
