/*
 * Backs the settings screen with translated titles and subtitles, each a LiveData from
 * getTranslation. It also offers a SettingsEvent stream for the loading state. The view model is a
 * coroutine scope over the injected context plus its own job, and it owns a CompositeDisposable
 * for Rx subscriptions. onCleared tears down both the job and the disposables.
 */
package app.settings.language

import app.base.TranslatedViewModel
import app.db.migrations.SessionPreferences
import app.logout.LogoutManager
import app.persistence.dao.ContactTableDao
import app.repository.TranslationsRepository
import app.util.SingleLiveEvent
import com.quaranix.zalando.engage.android.R
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@Suppress("LongParameterList")
class SettingsViewModel(contactDao: ContactTableDao,
                        val sharedPrefsStorage: SessionPreferences,
                        val mainThreadScheduler: Scheduler,
                        logoutUseCase: LogoutManager,
                        private val coroutineCtx: CoroutineContext,
                        translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    /**
     * This job is the parent of coroutines launched here. It is a var so that onCleared can swap
     * in a new one.
     */
    private var job: CompletableJob = Job()

    private val disposables = CompositeDisposable()

    @JvmField
    val settingsTitle = getTranslation(R.string.settings_title)

    @JvmField
    val generalSettingsTitle = getTranslation(R.string.general_settings_title)

    @JvmField
    val advancedSettingsTitle = getTranslation(R.string.advanced_settings_title)

    val pushNotificationsTitle = getTranslation(R.string.settings_push_notifications_title)

    val pushNotificationsSubtitle = getTranslation(R.string.settings_push_notifications_subtitle)

    val pushDisabledMessage = getTranslation(R.string.settings_push_disabled_message)

    val securityTitle = getTranslation(R.string.settings_security_title)

    val securitySubtitle = getTranslation(R.string.settings_security_subtitle)

    val contentLanguageTitle = getTranslation(R.string.settings_content_language_title)

    val contentLanguageSubtitle = getTranslation(R.string.settings_content_language_subtitle)

    val screenState = SingleLiveEvent<SettingsEvent>()

    init {
        // Starts on HideLoading so the screen has an initial state.
        screenState.value = SettingsEvent.HideLoading
    }

    override fun onCleared() {
        job.cancel()
        // A new job means later launches in this scope are not cancelled immediately.
        job = Job()
        // The disposables are not replaced, unlike the job. After dispose, CompositeDisposable
        // disposes anything added to it straight away.
        disposables.dispose()
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

}
