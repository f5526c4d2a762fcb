/*
 * Holds the notifications screen state: a paged stream of stored notifications paired with
 * matching contacts, loading and refreshing flags, a one-shot toast event and translated texts.
 * The view model is its own coroutine scope, joining the injected context with a replaceable job,
 * and the extension functions in this package reach its internal repository, preferences and live
 * data. Paging reads from the local DAO, reaching the end asks for more, and refresh refetches
 * from page zero.
 */
package app.home.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.contact.sync.ContactRepository
import app.db.migrations.SessionPreferences
import app.feed.model.NotificationEntity
import app.repository.RefreshTriggers
import app.repository.NotificationRepository
import app.repository.TranslationsRepository
import app.util.SingleLiveEvent
import app.util.findSlugs
import app.messenger.util.resolveTimestamp
import app.base.TranslatedViewModel
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class NotificationsViewModel(
    internal val notificationRepository: NotificationRepository,
    internal val sharedPrefsStorage: SessionPreferences,
    private val contactRepository: ContactRepository,
    private val coroutineCtx: CoroutineContext,
    internal val invalidationTracker: RefreshTriggers,
    translationsRepository: TranslationsRepository,
) : TranslatedViewModel(translationsRepository), CoroutineScope {
    private var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    /**
     * Replacing the cancelled job lets anything launched after clearing start instead of being
     * cancelled at once.
     */
    override fun onCleared() {
        job.cancel()
        job = Job()
    }

    /**
     * Carries one updated entity, not the list; the single-read extension posts into it.
     */
    internal val mutableNotifications = MutableLiveData<NotificationEntity>()
    val notifications: LiveData<NotificationEntity> = mutableNotifications
    internal val mutableLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableLoading

    val toastEvent = SingleLiveEvent<Boolean>()

    private val mutableRefreshing = MutableLiveData(false)
    /** Whether a pull-to-refresh is running. */
    val refreshing: LiveData<Boolean> = mutableRefreshing

    /**
     * Pages of 10 with a first load of 10; the next page is requested when 2 items remain, and
     * Int.MAX_VALUE sets no practical cap on loaded items.
     */
    val pagedListConfig = PagedList.Config.Builder()
        .setInitialLoadSizeHint(10)
        .setPrefetchDistance(2)
        .setEnablePlaceholders(true)
        .setPageSize(10)
        .setMaxSize(Int.MAX_VALUE)
        .build()

    val pagedNotifications =
        notificationRepository.notificationDao.pagingSource()!!.map { notification ->

            val slugs = if (notification?.excerpt != null) {
                notification.excerpt.findSlugs()
            } else emptyList()
            val contacts = contactRepository.getContactsBySlugsOrIds(slugs) ?: emptyList()
            NotificationUIListItem(notification!!, contacts)
        }
            .toLiveData(pagedListConfig, boundaryCallback = object : PagedList.BoundaryCallback<NotificationUIListItem>() {
                // Runs when the list reaches the last row the database holds, starting
                // loadMoreNotifications on this view model's scope.
                override fun onItemAtEndLoaded(itemAtEnd: NotificationUIListItem) {
                    launch {
                        loadMoreNotifications(this@NotificationsViewModel)
                    }
                }
            })

    val titleText = getTranslation(R.string.tab_notifications_title)
    val noPermissionText = getTranslation(R.string.shared_no_permission_subtitle)
    internal val errorText = getTranslation(R.string.shared_something_went_wrong)

    fun markAllNotificationsSeen() = launch {
        notificationRepository.markAllNotificationsAsSeen()
    }

    fun refreshNotifications() = launch {
        mutableRefreshing.postValue(true)
        // Page 0 with reset asks for a fresh first page; the callback stamps lastFetchedTime on
        // the refresh triggers.
        notificationRepository.getNotifications(0, reset = true) {
            invalidationTracker.lastFetchedTime = resolveTimestamp()
        }
        mutableRefreshing.postValue(false)
    }
}
