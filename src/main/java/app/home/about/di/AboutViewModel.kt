package app.home.about.di

import android.content.Intent
import androidx.lifecycle.LiveData
import app.base.BaseScreen
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.notification.AnalyticsTracker
import app.db.migrations.SessionPreferences
import app.repository.TranslationsRepository
import app.ui.BaseActivity
import java.util.Locale
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.zalando.engage.android.R

/**
 * Exposes translated labels for the about screen through liveTranslation, inherited from
 * TranslatedViewModel.
 */
class AboutViewModel(
    internal val featureManager: FeatureFlags,
    internal val sharedPrefsStorage: SessionPreferences,
    private val firebaseDataService: AnalyticsTracker,
    translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository) {

    /**
     * Each title is a LiveData keyed by a string resource, so views observe text rather than
     * reading resources directly.
     */
    val termsOfUseTitle: LiveData<String> = liveTranslation(R.string.shared_terms_of_use)
    val privacyPolicyTitle: LiveData<String> = liveTranslation(R.string.shared_privacy_policy)
    val legalInformationTitle: LiveData<String> = liveTranslation(R.string.about_legal_information)
    val analyticsTitle: LiveData<String> = liveTranslation(R.string.about_firebase_analytics_title)
    val analyticsSubtitle: LiveData<String> = liveTranslation(R.string.about_firebase_analytics_subtitle)
    val crashlyticsTitle: LiveData<String> = liveTranslation(R.string.about_firebase_crashlytics_title)
    val crashlyticsSubtitle: LiveData<String> = liveTranslation(R.string.about_firebase_crashlytics_subtitle)
    val domainTitle: LiveData<String> = liveTranslation(R.string.about_domain)
    val versionTitle: LiveData<String> = liveTranslation(R.string.about_app_version)
    val serverVersionTitle: LiveData<String> = liveTranslation(R.string.about_server_version)

    /** The domain of the tenant the app is signed in to. */
    val domain: String
        get() = sharedPrefsStorage.domain

    /** The analytics switch is offered only while the backend allows mobile analytics. */
    val analyticsEnabled: Boolean
        get() = sharedPrefsStorage.rxPreferences.getBoolean("mobile_analytics_active", false).get()

    /** The crash report switch is offered only while the backend allows mobile crash reports. */
    val crashlyticsEnabled: Boolean
        get() = sharedPrefsStorage.rxPreferences.getBoolean("mobile_crash_report_active", false).get()

    /** Stores the user's analytics choice; analytics run only while the backend allows them too. */
    fun onAnalyticsCheckedChanged(enabled: Boolean) {
        sharedPrefsStorage.rxPreferences.getBoolean("firebase_analytics_enabled_by_user", true).set(enabled)
        firebaseDataService.setAnalyticsEnabled(enabled && analyticsEnabled)
    }

    /** Stores the user's crash report choice; reports are sent only while the backend allows them too. */
    fun onCrashlyticsCheckedChanged(enabled: Boolean) {
        sharedPrefsStorage.rxPreferences.getBoolean("firebase_crashlytics_enabled_by_user", true).set(enabled)
        firebaseDataService.crashProxy.setEnabled(enabled && crashlyticsEnabled)
    }

    /** The terms alone, to read: the screen stays open for a user who has accepted them. */
    fun onTermsOfUseClicked(activity: BaseActivity) =
        activity.startActivity(Intent(activity, AcceptTermsActivity::class.java).putExtra("show_only_terms", true))

    fun onPrivacyPolicyClicked(activity: BaseActivity) = activity.cacheStore.openPrivacyPolicy()

    /** The imprint, in German for a German device and in English otherwise. */
    fun onLegalInformationClicked(activity: BaseActivity) = activity.cacheStore.openImprint(Locale.getDefault())
}
