/*
 * Sends non-web requests with a bearer token and, on a 401, refreshes the token once and retries.
 * The rejected token goes to TokenRefresher, and the same builder is reused with the newly stored
 * token for the retry. When the refresh fails, the original 401 is returned, and a
 * TokenRefreshFailedException also marks the session unauthorized.
 */
package app.network.interceptor

import app.db.migrations.SessionPreferences
import app.notification.AnalyticsTracker
import app.sync.TokenRefresher
import app.sync.TokenRefreshResult
import app.ui.error.ErrorStateHandler
import app.crash.CrashProxy
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import timber.log.Timber
import java.io.IOException
import java.net.HttpURLConnection
import app.ui.error.SessionState

class TokenAuthInterceptor constructor(
    private val sharedPrefsStorage: SessionPreferences,
    private val firebaseDataService: AnalyticsTracker,
    private val tokenRefresher: TokenRefresher,
    private val crashProxy: CrashProxy,
    private val errorHandler : ErrorStateHandler
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Web-context requests proceed without an Authorization header.
        if (sharedPrefsStorage.apiContext == "web") {
            return chain.proceed(chain.request())
        }
        val request = chain.request()
        val builder = request.newBuilder()
        val accessToken = sharedPrefsStorage.accessToken
        addAuthorizationHeader(builder, accessToken)
        val authenticatedRequest = builder.build()
        val response = chain.proceed(authenticatedRequest)

        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            firebaseDataService.logEvent("access_token_invalid")
            crashProxy.log("Refreshing token, original URL: ${authenticatedRequest.url}")
            try {
                // The rejected token is passed to the refresher; a result that is not a
                // TokenRefreshResult falls through and returns the 401.
                val refreshedTokens = tokenRefresher.refreshIfExpired(accessToken)

                if (refreshedTokens is TokenRefreshResult) {
                    // The 401 is closed only when retrying; if the user was logged out meanwhile,
                    // it is returned as is.
                    return if (sharedPrefsStorage.isLoggedIn) {
                        response.close()
                        // header() replaces the earlier Authorization value; if the stored token
                        // is now null, the old header stays on the retry.
                        addAuthorizationHeader(builder, sharedPrefsStorage.accessToken)
                        chain.proceed(builder.build())
                    } else response
                }
            } catch (exception: Exception) {
                // Only this exception ends the session; other errors are logged and the 401 is
                // returned.
                if (exception == TokenRefreshFailedException) {
                    firebaseDataService.logEvent("refresh_token_user_logged_out")
                    errorHandler.setErrorState(SessionState.UNAUTHORIZED)
                } else {
                    Timber.w("Token could not be refreshed")
                }
                return response
            }
        }
        return response
    }

    /**
     * A null token leaves the builder unchanged; e.g. "abc" becomes "Bearer abc".
     */
    private fun addAuthorizationHeader(builder: Request.Builder, accessToken: String?) {
        if (accessToken != null) {
            val token = String.format("Bearer %s", accessToken)
            builder.header("Authorization", token)
        }
    }
}
