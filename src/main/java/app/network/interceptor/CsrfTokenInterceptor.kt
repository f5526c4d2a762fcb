/*
 * Adds web-session headers to requests when the stored API context is "web", then reacts to the
 * response. Requests to the stored domain get a CSRF token (only for non-GET or websocket paths),
 * client headers, stored cookies and the current user id. Every Set-Cookie in the response is
 * saved. A session cookie triggers a synchronous CSRF token fetch, which allows one retry of a 401
 * with the fresh token and cookies. Any 401 or 503 left after that is reported to the error
 * handler as a session state.
 */
package app.network.interceptor

import app.db.migrations.SessionPreferences
import app.ui.error.ErrorStateHandler
import app.ui.error.SessionState
import okhttp3.Interceptor
import okhttp3.Response
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import timber.log.Timber
import kotlin.text.startsWith
import kotlin.text.trim
import kotlin.collections.joinToString

class CsrfTokenInterceptor constructor(
    private val sharedPrefsStorage: SessionPreferences,
    private val onboardApiInterface: OnboardApiInterface,
    private val viewModelErrorHandler: ErrorStateHandler
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        // Non-web contexts pass through untouched, with none of the headers below.
        if (sharedPrefsStorage.apiContext != "web") {
            return chain.proceed(originalRequest)
        }
            Timber.d("Request URL ${originalRequest.url.toUrl()}")

            if (originalRequest.url.isOnDomain(sharedPrefsStorage.domain)) {
                // Only state-changing methods and the websocket endpoint carry the token; e.g. a
                // GET to /api/websocket gets it, a GET to /api/users does not.
                if (originalRequest.method != "GET" || originalRequest.url.toUrl().path.endsWith("/websocket")) {
                    builder.header("X-CSRF-Token", sharedPrefsStorage.csrfToken)
                    Timber.d("Set CSRF Token to request")
                }
                builder.header("User-Agent", sharedPrefsStorage.userAgent)
                builder.header("Host", sharedPrefsStorage.domain)
                // A request carrying a "Use-Cache" header keeps its own caching, and every other
                // request is forced uncached.
                if (!originalRequest.headers.names().contains("Use-Cache")) builder.header(
                    "Cache-Control",
                    "no-cache, no-store"
                )
                builder.header("Accept", "application/json")
                builder.header("X-Coyo-Client-ID", sharedPrefsStorage.clientId)
                // Each stored cookie keeps only its name=value part, cut at the first semicolon;
                // e.g. "A=1; Path=/" and "B=2" join to "A=1; B=2".
                val cookies =
                        sharedPrefsStorage.cookies.joinToString(separator = "; ", transform = { it.substringBefore(delimiter = ";") })
                builder.header("Cookie", cookies)
                Timber.d("Set cookies to request")
                if (sharedPrefsStorage.userId.isNotBlank()) {
                    builder.header("X-Coyo-Current-User", sharedPrefsStorage.userId)
                    Timber.d("Set user id: ${sharedPrefsStorage.userId}")
                }
            }
            val newRequest = builder.build()


            var response = chain.proceed(newRequest)
            var reAuthUsingSession = false
            // Cookies are stored before the status is checked, so a retry below already sends the
            // new ones.
            response.headers.toMultimap()["Set-Cookie"]?.forEach {
                sharedPrefsStorage.addCookie(it.trim())
                if (it.startsWith("COYOSESSION")) {
                    Timber.d("Acquiring new CSRF token")
                    Timber.d("Replacing old CSRF Token")

                    try {
                            // The token call runs synchronously on this thread. A missing body
                            // stores an empty token, and failures go to the error handler without
                            // dropping the response.
                            sharedPrefsStorage.setCsrfToken(
                                onboardApiInterface.csrfToken.execute().body()?.token
                                    ?: "")
                    } catch(e:Exception) {
                        viewModelErrorHandler.handleError(e)
                    }

                    reAuthUsingSession = true
                }
        }
            if (response.code == 401) {
                // a new session was received, so the request is sent once more
                if (reAuthUsingSession) {
                    // The first response is closed before the chain proceeds again.
                    response.close()
                    val retryBuilder = newRequest.newBuilder()
                    if (originalRequest.url.isOnDomain(sharedPrefsStorage.domain)) {
                        // Only a request that already carried the CSRF header gets the new token,
                        // so GET requests stay without it.
                        if (newRequest.header("X-CSRF-Token") != null) {
                            retryBuilder.header("X-CSRF-Token", sharedPrefsStorage.csrfToken)
                        }
                        retryBuilder.header("Cookie", sharedPrefsStorage.cookies.joinToString(separator = "; ", transform = { it.substringBefore(delimiter = ";") }))
                    }
                    response = chain.proceed(retryBuilder.build())
                    // A second 401, even with a fresh session, marks the session unauthorized.
                    if (response.code == 401) {
                        viewModelErrorHandler.setErrorState(SessionState.UNAUTHORIZED)
                    }
                } else {
                    // With no new session cookie, a 401 is reported only for a logged-in user;
                    // anonymous calls just get the response.
                    if (sharedPrefsStorage.isLoggedIn)
                        viewModelErrorHandler.setErrorState(SessionState.UNAUTHORIZED)
                }
            } else if (response.code == 503) {
                viewModelErrorHandler.setErrorState(SessionState.SERVER_MAINTENANCE)
            }

            return response
        }
}
