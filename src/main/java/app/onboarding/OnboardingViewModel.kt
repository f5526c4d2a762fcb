/*
 * Drives onboarding. A typed domain is normalized and stored, then the backend is checked and its
 * auth providers loaded. An enforced password change is sent, followed by device registration and
 * syncing. Results reach the screens through observable fields: step moves between onboarding
 * screens, appState picks a destination outside onboarding, and isLoading and errorMessage report
 * progress and failures. Coroutine work runs on dbDispatcher under a SupervisorJob, while the
 * password change is an Rx chain held in disposables, and onCleared stops both. handleError is the
 * shared mapping from exceptions to messages or destinations.
 */
package app.onboarding

import android.webkit.WebStorage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.db.migrations.SessionPreferences
import app.network.interactors.ContactSyncTask
import app.network.interactors.OnboardInteractor
import app.notification.AnalyticsTracker
import app.repository.TranslationsRepository
import app.startup.ContextAwareComponent
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsManager
import app.ui.error.ErrorStateHandler
import app.util.SingleLiveEvent
import android.os.Build
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.SsoClientType
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.network.exceptions.BackendVersionNotSupportedException
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException
import com.quaranix.messenger.android.io.network.exceptions.NotFoundException
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException
import com.quaranix.messenger.android.io.network.exceptions.UserBlockedException
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.zalando.engage.android.R
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class OnboardingViewModel(
    val sharedPrefsStorage: SessionPreferences,

    val interactor: OnboardInteractor,
    val contactsInteractor: ContactSyncTask,
    val apiInterface: CoyoApiInterface,
    private val schedulerMainThread: Scheduler,

    private val webStorage: WebStorage,
    internal val settingsManager: SettingsManager,
    private val errorHandler: ErrorStateHandler,

    val coyoMemoryDatabase: CoyoMemoryDatabase,
    val coyoDatabase: CoyoDatabase,
    val dbDispatcher: CoroutineContext,

    internal val modelSyncer: ModelSyncer,
    internal val coyoFirebaseDataService: AnalyticsTracker,
    val permissionManager: PermissionManager,

    private val featureManager: FeatureFlags,
    private val translationsRepository: TranslationsRepository,
    private val stringProvider: ContextAwareComponent,

    ) : TranslatedViewModel(translationsRepository), CoroutineScope {

    /**
     * This is a var because onCleared replaces it after cancelling. Being a SupervisorJob, one
     * failing launch does not cancel its siblings.
     */
    private var job: CompletableJob = SupervisorJob()

    /**
     * This is recomputed on every access, so launches started after onCleared use the new job
     * rather than the cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + job

    /**
     * Cancel coroutine jobs
     */
    override fun onCleared() {
        // This drops the password-change subscription, so its callbacks no longer set LiveData
        // once the view model is cleared.
        disposables.clear()
        job.cancel()

        // Fresh job so the scope can be used again
        job = SupervisorJob()
    }

    /**
     * This is cleared rather than disposed in onCleared, so it can still accept later
     * subscriptions.
     */
    val disposables = CompositeDisposable()

    /** Screen and event tracking of the onboarding screens. */
    val tracker: AnalyticsTracker
        get() = coyoFirebaseDataService

    /** The auth provider last picked on the login screen (set before the OAuth step). */
    val authProvider: SingleLiveEvent<AuthProvider>
        get() = authProviderError

    /** The session store, under the name the login consumers use. */
    val sessionPreferences: SessionPreferences
        get() = sharedPrefsStorage

    val isLoading = SingleLiveEvent<Boolean>()
    val step = SingleLiveEvent<OnBoardingStep>()
    /**
     * It carries string resource ids rather than text, and handleError is what posts them.
     */
    val errorMessage = SingleLiveEvent<Int>()
    val authProviderError = SingleLiveEvent<AuthProvider>()

    /**
     * It starts at NONE, which StateObserver ignores. handleError can move it to APP_UPDATE, and a
     * successful password change moves it to HOME.
     */
    val appState = SingleLiveEvent<OnBoardingDestination>().apply {
        setValue(OnBoardingDestination.NONE)
    }

    /**
     * It starts empty and saveDomain replaces it. If the provider response has no body, it is
     * posted as null.
     */
    val authProviders = MutableLiveData<List<AuthProvider>?>().apply {
        value = emptyList()
    }

    /**
     * Returns true when the exception type is recognised and false otherwise, so the caller can
     * deal with the rest. The when takes the first matching branch, so exception types listed
     * above IOException keep their own message even if they extend it.
     */
    internal fun handleError(e: Throwable): Boolean {
        when (e) {
            is BackendVersionNotSupportedException -> {
                errorMessage.postValue(R.string.auth_domain_server_version_not_supported)
            }

            is NotFoundException -> {
                errorMessage.postValue(R.string.shared_unknown_host_exception)
            }

            is AppUpdateForcedException -> {
                // A forced update leaves onboarding through appState instead of showing a message.
                appState.postValue(OnBoardingDestination.APP_UPDATE)
            }

            is AllFeaturesDeniedException -> {
                errorMessage.postValue(R.string.no_permission_for_messaging_and_news)
            }

            is IOException -> {
                errorMessage.postValue(R.string.shared_unknown_host_exception)
            }

            is UnauthorizedException -> {
                errorMessage.postValue(R.string.auth_login_unauthorized_error)
            }

            is BadRequestException -> {
                // Handled, but nothing is shown
            }

            is UserBlockedException -> {
                // errorResponse can be null, in which case the generic blocked text is used.
                val errorData = e.errorResponse

                // Picks the largest unit that still has time left. For example, 0 hours and 12
                // minutes gives the minutes plural with count 12. If every unit is 0, the generic
                // text is used, and the Elvis fallback covers a null translation.
                blockedMessage = when {
                    errorData == null -> getTranslation(R.string.auth_login_user_blocked_error)

                    // The same value is passed twice: once as an Int to choose the plural form and
                    // once as the format argument.
                    errorData.blockingTimeLeftInHours > 0 -> getFormattedTranslation(
                        R.plurals.auth_login_user_blocked_hours_error,
                        errorData.blockingTimeLeftInHours.toInt(),
                        errorData.blockingTimeLeftInHours
                    )

                    errorData.blockingTimeLeftInMinutes > 0 -> getFormattedTranslation(
                        R.plurals.auth_login_user_blocked_minutes_error,
                        errorData.blockingTimeLeftInMinutes.toInt(),
                        errorData.blockingTimeLeftInMinutes
                    )

                    errorData.blockingTimeLeftInSeconds > 0 -> getFormattedTranslation(
                        R.plurals.auth_login_user_blocked_seconds_error,
                        errorData.blockingTimeLeftInSeconds.toInt(),
                        errorData.blockingTimeLeftInSeconds
                    )

                    else -> getTranslation(R.string.auth_login_user_blocked_error)
                } ?: getTranslation(R.string.auth_login_user_blocked_error)
            }

            else -> return false
        }

        return true
    }


    /**
     * handleError fills this when the user is blocked.
     */
    var blockedMessage: LiveData<String> = MutableLiveData()

    /**
     * Chooses the first screen. Only a logged-in, non-SSO user with the enforce flag starts at
     * ENFORCE_PASSWORD_CHANGE; everyone else, including SSO sessions with the flag set, starts at
     * WELCOME.
     */
    init {
        if (sharedPrefsStorage.isLoggedIn && !sharedPrefsStorage.isSsoLogin && sharedPrefsStorage.isEnforcePasswordChange) {
            step.postValue(OnBoardingStep.ENFORCE_PASSWORD_CHANGE)
        } else {
            step.postValue(OnBoardingStep.WELCOME)
        }
    }

    /**
     * Register user device.
     */
    internal fun registerDeviceIfNeeded(): Single<Unit> {
        val userId = sharedPrefsStorage.userId
        val firebaseToken = sharedPrefsStorage.getFirebaseTokenWithProjectId()

        // When either the user id or the token is blank, the request is skipped and the Single
        // still succeeds with Unit, so callers continue either way.
        return if (firebaseToken.isNotBlank() && userId.isNotBlank()) {
            // The device name is brand and model joined by one space, and the response body is
            // discarded.
            apiInterface.registerDevice(userId, RegisterDeviceRequest("${Build.BRAND} ${Build.MODEL}", firebaseToken))
                .map {
                    Unit
                }
        } else {
            Single.just(Unit)
        }
    }


    fun normalizeDomain(domainInput: String): String = domainInput.trim()
        .let {
            when {
                it.startsWith("http://", ignoreCase = true) -> it.substring("http://".length)
                it.startsWith("https://", ignoreCase = true) -> it.substring("https://".length)
                else -> it
            }
        }
        .trim()
        .substringBefore('/')
        .let { if (!it.contains(".")) "$it.workspace.example" else it }


    /**
     * Returns the cleaned domain at once while the checks run in a coroutine, so the return value
     * does not mean the domain was accepted. errorCallback(false) clears earlier errors, and
     * errorCallback(true) reports blank input or any failure of the background steps.
     */
    fun saveDomain(
        domain: String,
        cacheDir: File,
        errorCallback: (cameFromDomainScreen: Boolean) -> Unit
    ): String {
        // Clean errors
        errorCallback(false)

        if (domain.isBlank()) {
            errorCallback(true)
            return ""
        }

        val normalizedDomain = normalizeDomain(domain)
        // Locale.US keeps lowercasing independent of the device language.
        val cleanedDomain = normalizedDomain.toLowerCase(Locale.US)

        isLoading.postValue(true)
        // Only switching to a different workspace wipes the database and the contact and channel
        // sync markers, so re-entering the same domain keeps local data.
        if (cleanedDomain != sharedPrefsStorage.domain) {
            // This runs in its own coroutine on dbDispatcher and is not awaited, so it may overlap
            // the checks launched below.
            launch {
                coyoDatabase.clearAllTables()
            }
            sharedPrefsStorage.clearContactSyncMarkers()
            sharedPrefsStorage.clearChannelSyncMarkers()
        }
        // The domain is written before the checks and reset to empty in the catch if any of them
        // throws.
        sharedPrefsStorage.domain = cleanedDomain

        launch {
            try {
                // Throwing here sends an unsupported backend into the same catch as every other
                // failure.
                if (!interactor.checkIfVersionSupported()) {
                    throw BackendVersionNotSupportedException
                }

                // A failed SSO settings response does not abort onboarding; it only turns the
                // callback flag off below.
                val ssoSettingsResponse = interactor.onboardApiInterface.getSsoSettings()

                val res = interactor.onboardApiInterface.authProviders()
                if (!res.isSuccessful) {
                    throw IOException("Couldn't fetch auth providers")
                }
                // The session and global permissions are cleared only after both calls succeed, so
                // a failed check leaves the previous session untouched.
                sharedPrefsStorage.clearSession()
                sharedPrefsStorage.clearGlobalPermissions()

                val ssoSettingsResponseData = ssoSettingsResponse.body()
                // This is true only for a successful response whose supported client types include
                // ENGAGE. Every other outcome stores false, which isSsoCallbackSupported reads
                // later.
                val ssoCallback =
                    ssoSettingsResponse.isSuccessful && ssoSettingsResponseData != null && ssoSettingsResponseData.supportedClientTypes?.contains(
                        SsoClientType.ENGAGE.name
                    ) == true
                sharedPrefsStorage
                    .rxPreferences
                    .getBoolean("key_sso_callback_supported", false)
                    .set(ssoCallback)

                errorHandler.clearError()

                // Clean memory
                webStorage.deleteAllData()
                cacheDir.deleteRecursively()
                coyoMemoryDatabase.clearAllTables()

                // A null body posts null to authProviders, not an empty list.
                res.body()?.toMutableList()?.also {
                    // Remove "manage password" auth provider
                    it.firstOrNull { it.slug == "passwort-verwalten" }
                        ?.also { passwordManagementProvider ->
                            it.remove(passwordManagementProvider)
                        }
                }.also {
                    authProviders.postValue(it)
                }
                // Moves on to the credentials screen. isLoading is left as it is here and is reset
                // only in the catch.
                step.postValue(OnBoardingStep.USERNAME_PASSWORD)
            } catch (e: Throwable) {
                // Every failure, including an unsupported backend version, ends here without
                // handleError, so no errorMessage is posted. errorCallback is invoked from the
                // coroutine's thread.
                isLoading.postValue(false)
                errorCallback(true)
                sharedPrefsStorage.domain = ""
            }
        }
        return cleanedDomain
    }

    @JvmField
    val letsGoButtonText = getTranslation(R.string.onboarding_lets_go_button)
    @JvmField
    val privacyPolicyText = getTranslation(R.string.shared_privacy_policy)
    @JvmField
    val onboardingHeadline = getTranslation(R.string.onboarding_headline)
    val loginHeadline = getTranslation(R.string.auth_login_headline)
    val orSeparatorText = getTranslation(R.string.auth_or_separator)
    val userAccountHint = getTranslation(R.string.auth_login_user_account_hint)
    val forgotPasswordText = getTranslation(R.string.auth_forgot_password_button)
    val passwordHint = getTranslation(R.string.auth_login_password_hint)
    val signInButtonText = getTranslation(R.string.auth_sign_in_button)
    val domainHint = getTranslation(R.string.auth_your_domain_hint)

    @JvmField
    val domainHeadline = getTranslation(R.string.auth_domain_headline)
    @JvmField
    val continueText = getTranslation(R.string.shared_continue)
    @JvmField
    val domainInputHint = getTranslation(R.string.auth_domain_hint)

    @JvmField
    val changePasswordHeadline = getTranslation(R.string.auth_change_password_headline)
    @JvmField
    val oldPasswordTitle = getTranslation(R.string.auth_change_password_old_password_title)
    @JvmField
    val newPasswordTitle = getTranslation(R.string.auth_change_password_new_password_title)
    @JvmField
    val confirmPasswordTitle =
        getTranslation(R.string.auth_change_password_confirm_password_title)
    @JvmField
    val changePasswordButtonText = getTranslation(R.string.auth_change_password_button)
    @JvmField
    val hostNotFoundError = getTranslation(R.string.auth_login_host_not_found_error)


    /** SSO logins of this workspace call back into the app as the ENGAGE client. */
    fun isEngageClient(): Boolean = isSsoCallbackSupported()

    /**
     * The enforced password change. onError(isVisible, resId) shows or hides the error text. When
     * the two new passwords differ nothing is sent. On success the device is registered, syncing
     * starts and the user goes home.
     */
    fun changePassword(
        oldPassword: String,
        newPassword: String,
        repeatedPassword: String,
        onError: (Boolean, Int) -> Unit
    ) {
        // Hides any earlier error before validating.
        onError(false, 0)
        // On a mismatch no request is sent and isLoading is not touched.
        if (newPassword != repeatedPassword) {
            onError(true, R.string.auth_change_password_passwords_do_not_match_error)
            return
        }
        // This uses setValue instead of postValue, so changePassword must be called on the main
        // thread.
        isLoading.value = true
        // The request runs on the io scheduler. The response then passes through
        // PasswordChangeResponseMapper, which also receives onError, and then through
        // DeviceRegistrationMapper. Results return on schedulerMainThread so the setValue calls
        // below are allowed.
        disposables.add(
            interactor.onboardApiInterface
                .changePassword(sharedPrefsStorage.userId, ChangePasswordRequest(oldPassword, newPassword))
                .subscribeOn(Schedulers.io())
                .flatMap(PasswordChangeResponseMapper(this, onError))
                .flatMap(DeviceRegistrationMapper(this))
                .observeOn(schedulerMainThread)
                .subscribe({
                    // As after a plain login: sync, settings and permissions start, then home.
                    sharedPrefsStorage.setEnforcePasswordChange(false)
                    modelSyncer.triggerSync()
                    settingsManager.updateSettings()
                    permissionManager.updatePermissions()
                    permissionManager.updateFeaturePermissions()
                    // StateObserver reacts to HOME by opening the home screen.
                    appState.value = OnBoardingDestination.HOME
                }, {
                    // The return value of handleError is ignored, so an unrecognised error only
                    // stops the loading state.
                    isLoading.value = false
                    handleError(it)
                })
        )
    }

    fun hasFeatureAccess(): Boolean {
        return false
    }

    /**
     * Reads the flag that saveDomain stores from the SSO settings response. It is false until a
     * domain check has stored a value.
     */
    fun isSsoCallbackSupported(): Boolean {
        return sharedPrefsStorage.rxPreferences.getBoolean(
            "key_sso_callback_supported",
            false
        ).get()
    }

}
