/*
 * Refreshes the logged-in user's profile and feature flags from the API into session preferences,
 * each call in its own launched coroutine. Both calls do nothing when logged out. Cancellation is
 * rethrown, and every other failure goes to the error handler.
 */
package app.sync

import app.base.FeatureFlags
import app.messenger.util.retry
import app.db.migrations.SessionPreferences
import app.ui.error.ErrorStateHandler
import app.util.orFalse
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import com.quaranix.messenger.android.io.network.exceptions.HasToChangePasswordException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PermissionManager(
    private val apiInterface: CoyoApiInterface,
    private val sharedPrefsStorage: SessionPreferences,
    private val dispatcher: CoroutineContext,
    private val errorHandler: ErrorStateHandler,
    private val featureManager: FeatureFlags
) : CoroutineScope {

    /**
     * The getter builds a new Job on each read, so each launch gets its own unparented job and no
     * single job cancels them all.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + Job()

    fun updatePermissions() = launch {
        if (!sharedPrefsStorage.isLoggedIn) {
            return@launch
        }

        try {
            val response = retry(3) {
                val meResponse = apiInterface.me()
                if (!meResponse.isSuccessful) {
                    // Throwing here makes an unsuccessful response a failure inside retry(3)
                    // instead of a returned value.
                    throw UnsuccessfulRequestException
                }
                meResponse
            }

            // The lambda returns only successful responses, so this holds whenever it is reached.
            // A null body writes nothing.
            if (response.isSuccessful) {
                response.body()?.also {
                    sharedPrefsStorage.apply {
                        setUserId(it.id)
                        setHasToAgreeTerms(it.termsAcceptance != "ACCEPTED")
                        setContentLanguage(it.language)
                        setTenant(it.tenant.orEmpty())
                        setGlobalPermissions(it.globalPermissions.toSet())
                        setEnforcePasswordChange(it.temporaryPassword == true)
                        setSlug(it.slug)

                        // This runs after all setters, so the exception reaches the catch below
                        // with this response's values already stored.
                        if (isEnforcePasswordChange && !isSsoLogin) {
                            throw HasToChangePasswordException()
                        }
                    }
                    // No engage feature at all is reported as AllFeaturesDeniedException through
                    // the same catch.
                    if (!featureManager.hasAnyEngageFeature()) {
                        throw AllFeaturesDeniedException()
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Rethrowing keeps cancellation from being reported as an error.
            if (throwable is CancellationException) {
                throw throwable
            } else {
                errorHandler.handleError(throwable)
            }
        }
    }


    fun updateFeaturePermissions(result: (Boolean) -> Unit = {}) = launch {
        if (!sharedPrefsStorage.isLoggedIn) {
            return@launch
        }

        try {
            // Unlike updatePermissions, an unsuccessful response throws nothing here, so the
            // stored flags simply stay unchanged.
            retry(3) {
                val response = apiInterface.getFeatures()

                if (response.isSuccessful) {
                    response.body()?.run {
                        sharedPrefsStorage.apply {
                            setCoyoAnalyticsEnabled(analytics?.states?.analytics.orFalse())
                            setCoyoAnalyticsLicenseAvailable(analytics?.states?.license.orFalse())
                            setVoiceMessagingAvailable(voiceMessaging?.available.orFalse())
                            // Only presence counts here: any non-null engageHomepagesPermission
                            // means available.
                            setEngageHomepagesPermissionAvailable(engageHomepagesPermission != null)
                            setDeleteMessagesAvailable(deleteMessage?.available.orFalse())
                            setWidgetLayoutAvailable(widgetLayoutView?.available.orFalse())
                            setShowWidgetLayoutAvailable(showWidgetLayout?.available.orFalse())
                            setCustomStylesEnabled(stylesCSS?.available.orFalse())
                            // The callback runs only after a successful response with a body, and
                            // it gets the analytics flag read back from preferences.
                            result(isCoyoAnalyticsEnabled)
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                throw throwable
            } else {
                errorHandler.handleError(throwable)
            }
        }
    }
}
