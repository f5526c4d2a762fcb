/*
 * Refreshes the stored access token for a caller that reports the token it used, holding a lock on
 * the session storage for the whole check and request. If the stored token is blank or differs
 * from the caller's, the result is Done with no request, since the token was already replaced.
 */
package app.sync

import app.db.migrations.SessionPreferences
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.TokenResponse
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException

class TokenRefresher(private val sharedPrefsStorage: SessionPreferences, private val onboardApiInterface : OnboardApiInterface) {
  @Throws(TokenRefreshFailedException::class)
  fun refreshIfExpired(token: String): TokenRefreshResult =
      synchronized(sharedPrefsStorage) {
        return@synchronized when {
          sharedPrefsStorage.accessToken.isNotBlank() && sharedPrefsStorage.accessToken == token -> {
            val refreshTokenResult = refreshToken()
            // Reduces the status to its class: 401 gives 4, 204 gives 2, and 503 gives 5, which
            // falls to the unexpected result.
            val codeFirstDigit = refreshTokenResult.code() / 100
            when (codeFirstDigit) {
              4 -> {
                // Any 4xx clears the stored session before the refresh failure is thrown.
                sharedPrefsStorage.clearSession()
                throw TokenRefreshFailedException
              }
              2 -> TokenRefreshDone
              else -> TokenRefreshUnexpectedResponse(refreshTokenResult)
            }
          }
          else -> TokenRefreshDone
        }
      }

  private fun refreshToken() : retrofit2.Response<TokenResponse> {
    val refreshCall = onboardApiInterface.refreshToken("refresh_token", sharedPrefsStorage.refreshToken)
    val response = refreshCall.execute()

    // New tokens are saved only when the code is exactly 200 and the body is a TokenResponse.
    // Otherwise the stored tokens stay unchanged.
    if(response.code() == 200) {
      response.body()?.run {
        sharedPrefsStorage.setAccessToken(access_token)
        sharedPrefsStorage.setRefreshToken(refresh_token)
      }
    }

    return response
  }
}
