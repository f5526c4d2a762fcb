package app.home.about.di

import androidx.lifecycle.LiveData
import app.base.BaseScreen
import app.base.FeatureFlags
import app.notification.AnalyticsTracker
import app.db.migrations.SessionPreferences
import app.repository.TranslationsRepository
import com.quaranix.zalando.engage.android.R

/**
 * Exposes translated labels for the about screen through liveTranslation, inherited from
 * BaseScreen.
 */
class AboutViewModel(
    internal val featureManager: FeatureFlags,
    internal val sharedPrefsStorage: SessionPreferences,
    private val firebaseDataService: AnalyticsTracker,
    translationsRepository: TranslationsRepository
) : BaseScreen(translationsRepository) {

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
}
