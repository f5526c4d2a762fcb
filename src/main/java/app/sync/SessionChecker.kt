/*
 * Checks in the background whether the stored session is still valid and starts a logout when it
 * is not. checkSession returns RETRY when offline and FAILED when not logged in. Otherwise the
 * stored API context picks one check: the refresh token's expiry for "api", or a blocking CSRF
 * request compared with the stored token. It then returns SUCCESS unless that request throws.
 * logout only schedules the logout on apiScheduler and does not wait for it.
 */
package app.sync

import android.content.Context
import app.db.migrations.SessionPreferences
import app.logout.LogoutOnSubscribe
import app.logout.LogoutManager
import app.storage.cleanup.BackgroundJobResult
import app.messenger.util.isNetworkAvailable
import app.messenger.util.resolveTimestamp
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import io.jsonwebtoken.Claims
import io.jsonwebtoken.ExpiredJwtException
import io.jsonwebtoken.Jwts
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.internal.functions.Functions
import java.io.IOException
import timber.log.Timber

class SessionChecker(
    val context: Context,
    val sharedPrefsStorage: SessionPreferences,
    val logoutUseCase: LogoutManager,
    val apiScheduler: Scheduler,
    val onboardApiInterface: OnboardApiInterface
) {

    @Throws(IOException::class)
    fun checkSession(): BackgroundJobResult {
        if (!context.isNetworkAvailable()) return BackgroundJobResult.RETRY
        if (!sharedPrefsStorage.isLoggedIn) return BackgroundJobResult.FAILED
        if (sharedPrefsStorage.apiContext == "api") {  // Check JWT Refresh-Token
            try {
                val refreshToken = sharedPrefsStorage.refreshToken
                // Keep the token up to and including the last '.', so it is parsed without its signature
                val signatureLengthSeparator = refreshToken.lastIndexOf('.') + 1
                val refreshTokenWithoutSignature = refreshToken.substring(0, signatureLengthSeparator)
                // With the signature removed, the parser reads the token as unsigned, so no key is
                // needed to get its claims.
                val refreshClaims = Jwts.parserBuilder().build().parse(refreshTokenWithoutSignature)
                val expirationDate = (refreshClaims.getBody() as Claims).expiration
                // Compares epoch milliseconds, so a token that expires exactly now is still kept.
                if (expirationDate.time < resolveTimestamp()) {
                    logout()
                }
            } catch (e: ExpiredJwtException) {
                logout()
            } catch (e: Exception) {
                Timber.w(e, "Something went wrong with parsing the refresh token")
            }
        } else {  // Check, if CSRF-Token doesn't match current CSRF-Token
            val csrfResponse = onboardApiInterface.getCsrfToken().blockingGet()
            // Other error codes, such as 500, never log out; only a 401 or a successful response
            // with a different token does.
            if (csrfResponse.code() == 401 || (csrfResponse.isSuccessful && csrfResponse.body()?.token != sharedPrefsStorage.csrfToken)) {
                logout()
            }
        }
        return BackgroundJobResult.SUCCESS
    }

    fun logout() {
        val logoutOnSubscribe = LogoutOnSubscribe(logoutUseCase)
        // retry(1L) resubscribes once if the logout emits an error, and subscribe returns at once.
        Observable.create(logoutOnSubscribe)
            .retry(1L)
            .subscribeOn(apiScheduler)
            .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

}
