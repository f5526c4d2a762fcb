/*
 * Refreshes session state from the backend in coroutines launched on the given dispatcher. When
 * the user is logged in, updateSettings fetches the settings first and then the user profile
 * fields, each wrapped in retry(3). It writes the returned flags into SessionPreferences and
 * passes the analytics, crash-reporting and tenant-domain values to the tracker. It also stores
 * the profile fields as JSON. Failures other than cancellation go to the error handler.
 */
package app.sync

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import app.messenger.util.retry
import app.notification.AnalyticsTracker
import app.db.migrations.SessionPreferences
import app.ui.error.ErrorStateHandler
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.CoroutineContext

class SettingsManager(
	val apiInterface: CoyoApiInterface,
	val onboardApiInterface: OnboardApiInterface,
	val sharedPrefsStorage: SessionPreferences,
	val coyoFirebaseDataService: AnalyticsTracker,
	val dispatcher: CoroutineContext,
	val errorHandler: ErrorStateHandler,
	val sectionResponseAdapter: JsonAdapter<List<SectionResponse>>
) :
	CoroutineScope {
	/**
	 * Each read creates a fresh Job with no parent, so each launch is separate and there is no
	 * single job that cancels all of them.
	 */
	override val coroutineContext: CoroutineContext
		get() = dispatcher + Job()

	/** Stores the backend version, read through VersionInfoUpdateJob. */
	fun checkVersionInfo() = launch(coroutineContext) {
		VersionInfoUpdateJob(this@SettingsManager).run()
	}

	fun updateSettings()  = launch(coroutineContext) {
		/** If the user is not logged in, the backend settings are not fetched. */
		if (!sharedPrefsStorage.isLoggedIn) {
			return@launch
		}
		try {
			// An unsuccessful response is thrown inside the block so that retry sees a failure; if
			// the final attempt also fails, the exception reaches the catch below.
			val settingsResponse = retry(3) {
				val response = apiInterface.settings()
				if (!response.isSuccessful) {
					throw UnsuccessfulRequestException
				}
				response
			}
			if (settingsResponse.isSuccessful) {
				// A null body skips every settings write and the tracker updates.
				settingsResponse.body()?.let {
					sharedPrefsStorage.setSystemWidePushActivated(it.isPushNotificationsActive)
					sharedPrefsStorage.setTermsRequired(it.isTermsRequired)
					sharedPrefsStorage.setMobileAnalyticsActive(it.isMobileAnalyticsActive)
					// Analytics is enabled only when both the backend flag and the local
					// preference are true.
					coyoFirebaseDataService.setAnalyticsEnabled(it.isMobileAnalyticsActive && sharedPrefsStorage.isFirebaseAnalyticsEnabled)

					sharedPrefsStorage.setMobileCrashReportActive(it.isMobileCrashReportActive)
					// Crash reporting is only switched on here, never off
					if (it.isMobileCrashReportActive &&
						sharedPrefsStorage.isFirebaseCrashlyticsEnabled) {
						coyoFirebaseDataService.crashProxy.setEnabled(true)
					}

					// A blank domain is still passed to the tracker below, but not to the crash
					// proxy.
					var tenantDomain = sharedPrefsStorage.domain
					if (tenantDomain.isNotBlank()) {
						coyoFirebaseDataService.crashProxy.setTenantDomain(tenantDomain)
					}
					coyoFirebaseDataService.setTenantDomain(tenantDomain)
				}
			}

			val profileFieldsResponse = retry(3) {
				val response = apiInterface.userProfileFields()
				if (!response.isSuccessful) {
					throw UnsuccessfulRequestException
				}
				response
			}
			if (profileFieldsResponse.isSuccessful) {
				profileFieldsResponse.body()?.let {
					// The section list is serialized with the injected adapter and stored as one
					// string.
					val jsonString = sectionResponseAdapter.toJson(it)
					sharedPrefsStorage.setProfileFields(jsonString)
				}
			}
		} catch (e: CancellationException) {
			// Cancellation is rethrown so that the coroutine stops instead of reporting it as an
			// error.
			throw e
		} catch (e: Throwable) {
			// Settings written before a later failure, such as the profile-fields request, stay
			// written.
			errorHandler.handleError(e)
		}
	}
}
