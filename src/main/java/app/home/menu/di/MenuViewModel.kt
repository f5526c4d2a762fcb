/*
 * Holds the menu screen's translated labels, a one-shot sign-out flag and the scope for its
 * coroutines and Rx subscriptions, which are all torn down in onCleared.
 */
package app.home.menu.di

import androidx.lifecycle.LiveData
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.logout.LogoutManager
import app.db.migrations.SessionPreferences
import app.persistence.dao.ContactTableDao
import app.repository.TranslationsRepository
import app.util.SingleLiveEvent
import com.quaranix.zalando.engage.android.R
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class MenuViewModel(
    val contactDao: ContactTableDao,
    val sharedPrefsStorage: SessionPreferences,
    val mainThreadScheduler: Scheduler,
    val logoutUseCase: LogoutManager,
    val featureManager: FeatureFlags,
    private val coroutineCtx: CoroutineContext,
    translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    /**
     * A var so onCleared can swap in a new job after cancelling the old one.
     */
    private var job: CompletableJob = Job()

    /**
     * Rebuilt on every read, so coroutines launched after onCleared attach to the new job, not the
     * cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    // Cancels running coroutines and subscriptions; a fresh job keeps the scope usable
    override fun onCleared() {
        job.cancel()
        job = Job()
        disposables.clear()
    }

    /**
     * Starts at false; both sign-out consumers set it to true, whether sign-out succeeds or fails.
     */
    val loggingOut = SingleLiveEvent<Boolean>().apply { value = false }
    /**
     * clear in onCleared disposes current subscriptions but leaves the container usable for new
     * ones.
     */
    private val disposables = CompositeDisposable()
    val pagesTitle: LiveData<String> = getTranslation(R.string.pages_title)
    val communitiesTitle: LiveData<String> = getTranslation(R.string.communities_title)
    val settingsTitle: LiveData<String> = getTranslation(R.string.settings_title)
    val signOutButtonTitle: LiveData<String> = getTranslation(R.string.menu_sign_out_button)
    val tabMenuTitle: LiveData<String> = getTranslation(R.string.tab_menu_title)
}
