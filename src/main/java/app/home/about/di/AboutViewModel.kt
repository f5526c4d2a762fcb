package app.home.about.di

import android.content.Intent
import androidx.lifecycle.LiveData
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.notification.AnalyticsTracker
import app.db.migrations.SessionPreferences
import app.repository.TranslationsRepository
import app.ui.BaseActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.zalando.engage.android.R
import java.util.Locale

/**
 * Exposes translated labels for the about screen through getTranslation, inherited from
 * TranslatedViewModel.
 */
class AboutViewModel(
    val featureManager: FeatureFlags,
    val sharedPrefsStorage: SessionPreferences,
    private val firebaseDataService: AnalyticsTracker,
    translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository) {

    /**
     * Each title is a LiveData keyed by a string resource, so views observe text rather than
     * reading resources directly.
     */
    val termsOfUseTitle: LiveData<String> = getTranslation(R.string.shared_terms_of_use)
    val privacyPolicyTitle: LiveData<String> = getTranslation(R.string.shared_privacy_policy)
    val legalInformationTitle: LiveData<String> = getTranslation(R.string.about_legal_information)
    val analyticsTitle: LiveData<String> = getTranslation(R.string.about_firebase_analytics_title)
    val analyticsSubtitle: LiveData<String> = getTranslation(R.string.about_firebase_analytics_subtitle)
    val crashlyticsTitle: LiveData<String> = getTranslation(R.string.about_firebase_crashlytics_title)
    val crashlyticsSubtitle: LiveData<String> = getTranslation(R.string.about_firebase_crashlytics_subtitle)
    val domainTitle: LiveData<String> = getTranslation(R.string.about_domain)
    val versionTitle: LiveData<String> = getTranslation(R.string.about_app_version)
    val serverVersionTitle: LiveData<String> = getTranslation(R.string.about_server_version)

    val domain: String
        get() = sharedPrefsStorage.domain

    /**
     * The switches show only where the workspace allows analytics and crash reports.
     */
    val analyticsEnabled: Boolean
        get() = sharedPrefsStorage.isMobileAnalyticsActive

    val crashlyticsEnabled: Boolean
        get() = sharedPrefsStorage.isMobileCrashReportActive

    /**
     * Terms of use are shown only, not asked to be accepted.
     */
    fun onTermsOfUseClicked(activity: BaseActivity) {
        activity.startActivity(
            Intent(activity, AcceptTermsActivity::class.java).putExtra("show_only_terms", true)
        )
    }

    fun onPrivacyPolicyClicked(activity: BaseActivity) {
        activity.cacheStore.openPrivacyPolicy()
    }

    fun onLegalInformationClicked(activity: BaseActivity) {
        activity.cacheStore.openImprint(Locale.getDefault())
    }

    /**
     * The user's choice is stored; analytics runs only while the workspace allows it too.
     */
    fun onAnalyticsCheckedChanged(isChecked: Boolean) {
        sharedPrefsStorage.rxPreferences.getBoolean("firebase_analytics_enabled_by_user", true).set(isChecked)
        firebaseDataService.setAnalyticsEnabled(isChecked && analyticsEnabled)
    }

    fun onCrashlyticsCheckedChanged(isChecked: Boolean) {
        sharedPrefsStorage.rxPreferences.getBoolean("firebase_crashlytics_enabled_by_user", true).set(isChecked)
        firebaseDataService.crashProxy.setEnabled(isChecked && crashlyticsEnabled)
    }
}
