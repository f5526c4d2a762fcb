package app.feature.home

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.persistence.dao.ContactTableDao
import app.db.migrations.SessionPreferences
import app.network.interactors.AppsApiHolder
import app.notification.AnalyticsTracker
import app.persistence.dao.NotificationStateDao
import app.persistence.dao.UnreadCountDao
import app.repository.NotificationRepository
import app.repository.TranslationsRepository
import app.ui.error.SessionState
import app.ui.error.ErrorStateHandler
import app.messenger.util.plusAssign
import com.quaranix.messenger.android.io.model.receive.MaintenanceResponse
import com.quaranix.zalando.engage.android.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainViewModel(
    private val mainScheduler: Scheduler,
    private val coroutineCtx: CoroutineContext,
    internal val viewModelErrorHandler: ErrorStateHandler,
    private val sharedPrefsStorage: SessionPreferences,
    internal val featureManager: FeatureFlags,
    private val unreadMessageCountDao: NotificationStateDao,
    internal val contactDao: ContactTableDao,
    private val maintenanceInteractor: AppsApiHolder,
    internal val notificationRepository: NotificationRepository,
    private val coyoFirebaseDataService: AnalyticsTracker,
    internal val newTimelinePostsCount: MutableLiveData<Int>,
    internal val newColleagueDao: UnreadCountDao,
    translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    private var job: CompletableJob = Job()

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Starts false, then holds whichever source emitted last: isLoading or notificationsLive.
     */
    internal val combinedFlag = MediatorLiveData<Boolean>().apply { value = false }

    private val notificationsLive by lazy { notificationRepository.notificationDao.observeEmpty() }

    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    val isRefreshing = MutableLiveData<Boolean>().apply { value = false }

    val maintenanceResponse = MutableLiveData<MaintenanceResponse>()
    /**
     * Starts at HOME. The terms check below switches it to ACCEPT_TERMS.
     */
    val navigationTarget = MutableLiveData<NavigationTarget>().apply { value = NavigationTarget.DONE }

    internal val featureAccess by lazy { featureManager.hasNotificationsAccess() || featureManager.hasExtendedAccess() }

    /**
     * startWith seeds the current flag so observers get a value before any change event. A 250 ms
     * debounce collapses bursts to the last value, and distinctUntilChanged drops repeats.
     * bannerVisibility and syncEnabledLive follow the same pattern.
     */
    private val featureAccessLive: LiveData<Boolean> by lazy {
        LiveDataReactiveStreams.fromPublisher(
            Observable.merge(
                sharedPrefsStorage.featureChanges.startWith(featureManager.hasNotificationsAccess() || featureManager.hasExtendedAccess()),
                sharedPrefsStorage.featureUpdates.map { featureManager.hasNotificationsAccess() || featureManager.hasExtendedAccess() })
                .toFlowable(BackpressureStrategy.LATEST)
                .debounce(250L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .doOnError(FunctionConsumer(HandleErrorReference(viewModelErrorHandler)))
                .observeOn(mainScheduler))
    }

    internal val pushSettingLive by lazy { sharedPrefsStorage.getSettings() }

    val bannerVisibility: LiveData<Boolean> by lazy {
        LiveDataReactiveStreams.fromPublisher(
            sharedPrefsStorage.settingsChanges.startWith(sharedPrefsStorage.getSettings())
                .toFlowable(BackpressureStrategy.LATEST)
                .debounce(250L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .doOnError(FunctionConsumer(HandleErrorReference(viewModelErrorHandler)))
                .observeOn(mainScheduler))
    }

    private val syncEnabled by lazy { sharedPrefsStorage.isSyncEnabled() }

    val syncEnabledLive: LiveData<Boolean> by lazy {
        LiveDataReactiveStreams.fromPublisher(
            sharedPrefsStorage.syncEnabledChanges.startWith(sharedPrefsStorage.isSyncEnabled())
                .toFlowable(BackpressureStrategy.LATEST)
                .debounce(250L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .doOnError(FunctionConsumer(HandleErrorReference(viewModelErrorHandler)))
                .observeOn(mainScheduler))
    }

    /**
     * Read once, lazily. It is used only as the seed for notificationsAccessLive.
     */
    internal val pushEnabled by lazy { sharedPrefsStorage.getPermissions().contains("ACCESS_NOTIFICATIONS") }

    val notificationsAccessLive: LiveData<Boolean> by lazy {
        // The seed value is discarded by map, which reads the permissions again. Every emission,
        // the first included, therefore reflects the stored permissions at that moment.
        LiveDataReactiveStreams.fromPublisher(
            sharedPrefsStorage.permissionChanges.startWith(pushEnabled)
                .map { sharedPrefsStorage.getPermissions().contains("ACCESS_NOTIFICATIONS") }
                .toFlowable(BackpressureStrategy.LATEST)
                .debounce(250L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .doOnError(FunctionConsumer(HandleErrorReference(viewModelErrorHandler)))
                .observeOn(mainScheduler))
    }

    private val unreadCountLive by lazy { unreadMessageCountDao.observeCount(sharedPrefsStorage.getCurrentUserId()) }

    internal val colleagueCountLive by lazy { newColleagueDao.observeCount() }

    init {
        // Ask for terms agreement only while the terms are required system-wide
        val termsSubscription = sharedPrefsStorage.prefs.getBoolean("system_wide_terms_required", false).asObservable()
            .startWith(false)
            .flatMap { required ->
                if (required) {
                    sharedPrefsStorage.prefs.getBoolean("has_to_agree_terms", false).asObservable()
                } else {
                    // When terms are not required system-wide, has_to_agree_terms is not
                    // consulted.
                    Observable.just(false)
                }
            }
            .subscribe({ hasToAgree ->
                if (hasToAgree) {
                    // postValue is used because the prefs stream may emit off the main thread. A
                    // false value never resets navigationTarget.
                    navigationTarget.postValue(NavigationTarget.ACCEPT_TERMS)
                }
            }, FunctionConsumer(HandleErrorReference(viewModelErrorHandler)))
        // Disposed in onCleared.
        disposables += termsSubscription

        // Any non-maintenance state clears the banner with EMPTY. MAINTENANCE fetches the status
        // and posts each response.
        viewModelErrorHandler.errorState.observeForever { state ->
            if (state != SessionState.SERVER_MAINTENANCE) {
                maintenanceResponse.postValue(MaintenanceResponse.EMPTY)
            } else {
                maintenanceInteractor.api.maintenanceStatus()
                    .doOnSuccess { maintenanceResponse.postValue(it.body()) }
                    .subscribe({}, FunctionConsumer(HandleErrorReference(viewModelErrorHandler)))
            }
        }

        // MediatorLiveData only listens to its sources while combinedFlag has an active observer.
        combinedFlag.addSource(isLoading) { flag -> combinedFlag.value = flag }
        combinedFlag.addSource(notificationsLive) { flag -> combinedFlag.value = flag }
    }

    val maintenanceMessage: LiveData<String> = translation(R.string.maintenance_mode_message)

    val noPermissionSubtitle: LiveData<String> = translation(R.string.shared_no_permission_subtitle)

    /** The live translated text of [id]. */
    private fun translation(@StringRes id: Int): LiveData<String> = liveTranslation(id)

    /** Screen views of the home screen are tracked here. */
    internal val analytics: AnalyticsTracker
        get() = coyoFirebaseDataService

    internal val settings: SessionPreferences
        get() = sharedPrefsStorage

    /** Whether the colleagues tab is visible, read once; it picks the initial tab. */
    internal val contactsEnabled: Boolean
        get() = syncEnabled

    /** Visibility of the feeds tab. */
    internal val userSettingsLive: LiveData<Boolean>
        get() = featureAccessLive

    /** Visibility of the colleagues tab. */
    internal val offlineMode: LiveData<Boolean>
        get() = syncEnabledLive

    /** Visibility of the notifications tab. */
    internal val maintenanceLive: LiveData<Boolean>
        get() = notificationsAccessLive

    /** Unread messages of the current user, the channels tab's badge. */
    internal val unreadChannelsCount: LiveData<Long> by lazy {
        Transformations.map(unreadCountLive) { it.toLong() }.let { counts ->
            // The badge shows only while the tab is visible, whose value comes after a debounce:
            // the count is given again once it does.
            MediatorLiveData<Long>().apply {
                addSource(counts) { value = it }
                addSource(bannerVisibility) { counts.value?.let { value = it } }
            }
        }
    }

    /** Opening the colleagues tab marks its new colleagues as seen. */
    fun onContactsListShown() {
        launch { ContactsListShownCoroutine(this@MainViewModel)() }
    }

    /** Asks the server whether there are unseen notifications; the answer goes to isLoading. */
    fun loadNotificationsStatus() {
        launch { NotificationsStatusCoroutine(this@MainViewModel)() }
    }

    /**
     * The job added here replaces any Job in coroutineCtx, so coroutines launched in this scope
     * become its children.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    override fun onCleared() {
        disposables.dispose()
        job.cancel()
    }
}
