/*
 * Turns a single sign-on callback URI into a logged-in session. It parses the query, exchanges the
 * authorization code for tokens and stores them, fetches the current user, and registers the
 * device for push. It then starts sync, settings and permission refreshes. The UI observes the
 * outcome through loginStep and errorMessageId, and every failure path goes through
 * showLoginError, which sets ONBOARDING.
 */
package app.feature.onboard.sso

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.db.migrations.SessionPreferences
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsManager
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import com.quaranix.zalando.engage.android.R
import retrofit2.Response
import timber.log.Timber
import java.net.URI

internal class ReceiveSsoCallbackViewModel(
    val sharedPrefsStorage: SessionPreferences,
    private val onboardApiInterface: OnboardApiInterface,
    private val coyoApiInterface: CoyoApiInterface,
    private val errorHandler: ErrorStateHandler,
    private val permissionManager: PermissionManager,
    private val settingsManager: SettingsManager,
    private val modelSyncer: ModelSyncer,
) : ViewModel() {

    internal suspend fun handleAuthCallback(uri: URI) {
        val params: MutableMap<String, String> = LinkedHashMap()

        // Splits the query into key=value pairs, so "success=true&authorization_code=abc" yields
        // two entries; a repeated key keeps its last value, and a null query gives one empty piece
        // that is skipped.
        uri.query.orEmpty().split('&').forEach {
            val from = it.indexOf('=')
            if (from < 0) return@forEach
            val key = it.substring(0, from)
            // Takes everything after the first '=', so "a=b=c" stores key "a" with value "b=c".
            val value = it.substring(it.indexOf('=') + 1)

            params[key] = value
        }

        val authCode = params["authorization_code"]
        val success = params["success"] == "true"
        val error = params["errorCode"]

        // The success flag must be exactly "true" and a code must be present; errorCode may be
        // null, which logs as "Login failed: null".
        if (!success || authCode == null) {
            showLoginError(error)
            return
        }

        val authToken = onboardApiInterface.authCodeLogin(authCode, "authorization_code")

        if (authToken.isSuccessful) {
            val token = authToken.body()

            if (token != null) {
                sharedPrefsStorage.setAccessToken(token.access_token)
                sharedPrefsStorage.setRefreshToken(token.refresh_token)
                sharedPrefsStorage.setLoggedIn(true)
                sharedPrefsStorage.setSsoLogin(true)

                performInitialRequests()
            } else {
                showLoginError("Didn't receive any access/refresh token")
            }
        } else {
            showLoginError("Error while fetching token: ${authToken.code()}: ${authToken.message()}")
        }
    }

    /**
     * Only the two known SSO codes get their own messages; any other text, including the
     * diagnostic strings passed from this class, falls back to the generic message.
     */
    private fun showLoginError(error: String?) {
        val errorMessage = "Login failed: $error"
        Timber.e(errorMessage)
        // LiveData.value may only be set on the main thread, so the suspend functions here must
        // run in a main-thread coroutine.
        errorMessageId.value =
            when (error) {
                "SSO_LOGIN_DENIED" -> R.string.shared_sso_login_denied_error
                "SSO_USER_NOT_FOUND" -> R.string.shared_sso_user_not_found_error
                else -> R.string.shared_something_went_wrong
            }
        errorHandler.handleError(TokenRefreshFailedException)
        loginStep.value = LoginStep.ONBOARDING
    }

    private suspend fun performInitialRequests() {
        val me = coyoApiInterface.me()
        val user = me.body()

        // The body is read before the success check, so a failed response still reaches the error
        // path.
        if (!me.isSuccessful || user == null) {
            showLoginError("Couldn't fetch users/me")
            return
        }

        sharedPrefsStorage.setUserId(user.id)
        val response = registerFirebase()

        // A null result means the push token or user id was blank, and it is treated like a failed
        // request.
        if (response == null || !response.isSuccessful) {
            showLoginError("Couldn't register @Firebase")
            return
        }

        modelSyncer.triggerSync()
        settingsManager.updateSettings()
        permissionManager.refreshPermissions()
        // Of these four calls, only the permission update is awaited, so PROCEED is published once
        // it finishes.
        permissionManager.updatePermissions().join()

        loginStep.value = LoginStep.PROCEED
    }

    private suspend fun registerFirebase(): Response<Void>? {
        val userId: String = sharedPrefsStorage.getUserId()
        val firebaseToken = sharedPrefsStorage.firebaseTokenWithProjectId
        // Needs the user id stored by performInitialRequests, so this must run after setUserId.
        return if (firebaseToken.isBlank() || userId.isBlank()) {
            null
        } else {
            val registerDeviceRequest =
                RegisterDeviceRequest(
                    Build.BRAND + " " + Build.MODEL,
                    firebaseToken
                )
            coyoApiInterface.registerDeviceAsync(userId, registerDeviceRequest)
        }
    }

    internal val errorMessageId = MutableLiveData<Int>()
    internal val loginStep = MutableLiveData(LoginStep.NONE)

    enum class LoginStep {
        /**
         * No result, yet.
         */
        NONE,

        /**
         * User was successfully logged in and app can proceed.
         */
        PROCEED,

        /**
         * Login failed, proceed with onboarding.
         */
        ONBOARDING,
    }
}
