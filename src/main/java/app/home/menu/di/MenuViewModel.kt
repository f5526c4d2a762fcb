package app.home.menu.di

import androidx.lifecycle.LiveData
import app.base.BaseScreen
import app.feature.FeatureManager
import app.feature.logout.LogoutUseCase
import app.db.migrations.SessionPreferences
import app.io.persistence.dao.ContactDao
import app.repository.TranslationsRepository
import app.util.SingleLiveEvent
import com.quaranix.zalando.engage.android.R
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Also acts as its own CoroutineScope, so coroutines launched here are tied to `job` and stop on
 * clear().
 */
class MenuViewModel(
    private val contactDao: ContactDao,
    private val sharedPrefsStorage: SessionPreferences,
    private val mainThreadScheduler: Scheduler,
    private val logoutUseCase: LogoutUseCase,
    private val featureManager: FeatureManager,
    private val coroutineCtx: CoroutineContext,
    translationsRepository: TranslationsRepository
) : BaseScreen(translationsRepository), CoroutineScope {

    /**
     * Replaced in clear(), so the scope never stays on a cancelled job.
     */
    private var job: CompletableJob = Job()

    /**
     * Evaluated on each access, so launches after clear() pick up the new job. The module injects
     * Dispatchers.Main here.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    // Cancels running coroutines and subscriptions; a fresh job keeps the scope usable
    override fun clear() {
        job.cancel()
        job = Job()
        disposables.d()
    }

    /**
     * Starts as false. The sign-out consumers set it to true.
     */
    val loggingOut = SingleLiveEvent<Boolean>().apply { value = false }
    private val disposables = CompositeDisposable()
    val pagesTitle: LiveData<String> = liveTranslation(R.string.pages_title)
    val communitiesTitle: LiveData<String> = liveTranslation(R.string.communities_title)
    val settingsTitle: LiveData<String> = liveTranslation(R.string.settings_title)
    val signOutButtonTitle: LiveData<String> = liveTranslation(R.string.menu_sign_out_button)
    val tabMenuTitle: LiveData<String> = liveTranslation(R.string.tab_menu_title)
}
