package app.network.interactors

import app.messenger.util.extractResponse
import app.db.migrations.SessionPreferences
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.CsrfResponse
import com.quaranix.messenger.android.io.network.exceptions.BackendVersionNotSupportedException
import io.reactivex.Single
import retrofit2.Response

/**
 * This interactor contains onboarding logic steps.
 */
class OnboardInteractor(
    internal val onboardApiInterface: OnboardApiInterface,
    val sharedPrefsStorage: SessionPreferences
) {

    /**
     * Tries to receive the backend version, falling back to the legacy endpoint if the first request fails.
     * @return true if the backend version was received and is supported, false if it could not be received
     * @throws BackendVersionNotSupportedException if the backend version is not supported
     */
    suspend fun checkIfVersionSupported(): Boolean {
        val backendVersionResult = onboardApiInterface.getBackendVersion()
        // The legacy endpoint is called only when the first request is unsuccessful. If both fail,
        // version is null and false is returned.
        val version: BackendVersion? = if (backendVersionResult.isSuccessful()) backendVersionResult.extractResponse() else onboardApiInterface.getBackendVersionWithLegacy().let { if (it.isSuccessful()) it.extractResponse() else null }
        version?.run {
            // The version is saved before the major check, so an unsupported version is still
            // persisted.
            sharedPrefsStorage.setBackendVersionInfo(this)
            // lowest supported major backend version
            if (12 > major) {
                throw BackendVersionNotSupportedException
            }
            return true
        }
        return false
    }

    fun fetchCsrfToken(): Single<Response<CsrfResponse>> {
        return onboardApiInterface.getCsrfToken()
            .doOnSuccess { result -> sharedPrefsStorage.setCsrfToken(result.body()!!.token) }
    }

}
