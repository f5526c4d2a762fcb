/*
 * Backs a screen that shows one timeline item. Writing an id into timelineItemId drives a LiveData
 * chain: a repository lookup produces timelineItem, and the comment count, like count,
 * notification flag and mentions are all derived from it. User actions run as coroutines in the
 * class's own scope, mostly by handing this view model to a separate action object. onCleared
 * cancels those jobs and removes the web socket observers.
 */
package app.timeline.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.contact.sync.ContactRepository
import app.contact.sync.TimelineRepository
import app.db.migrations.SessionPreferences
import app.db.migrations.TimelineUIListItem
import app.feed.model.Contact
import app.feed.model.TimelineItem
import app.network.interactors.CommentsInteractor
import app.network.interactors.TimelineInteractor
import app.repository.AnalyticsEventRepository
import app.repository.LikesRepository
import app.repository.TranslationsRepository
import app.sync.WebSocketTopicManager
import app.ui.error.ErrorStateHandler
import app.util.SingleLiveEvent
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.zalando.engage.android.R
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.jvm.internal.Ref

class TimelineDetailsViewModel internal constructor(val timelineInteractor: TimelineInteractor,
                               val sharedPrefsStorage: SessionPreferences,
                               val viewModelErrorHandler: ErrorStateHandler,
                               private val dispatcher: CoroutineContext,
                               val featureManager: FeatureFlags,
                               private val commentsInteractor: CommentsInteractor,
                               val likesRepository: LikesRepository,
                               val contactRepository: ContactRepository,
                               val analyticsEventRepository: AnalyticsEventRepository,
                               val timelineRepository: TimelineRepository,
                               internal val webSocketSubscriptionManager: WebSocketTopicManager,
                               translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    /**
     * Each bare launch in this class runs on the injected dispatcher under viewModelJob, so
     * cancelling that job in onCleared stops them together.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + viewModelJob

    /**
     * Holds the like-count poller, so a new call to startLikeCountPoller can cancel the previous
     * poller first.
     */
    private var pendingJob: Job? = null
    private var reloadJob: Job? = null
    private var viewModelJob: CompletableJob = Job()
    private val disposables = CompositeDisposable()
    /**
     * Gates the periodic loop: it only signals and logs while this holds false.
     */
    private val isLoading = MutableLiveData(false)

    /**
     * Every value below is derived from this id, so changing it re-points the whole chain at
     * another item.
     */
    val timelineItemId = MutableLiveData("")
    /**
     * switchMap drops the previous id's repository source, and distinctUntilChanged stops equal
     * rows from re-emitting.
     */
    internal val timelineItem = timelineItemId.switchMap {
        timelineRepository.findByIdLiveData(it).distinctUntilChanged()
    }
    /**
     * Falls back to 0 when the item or its count is null.
     */
    internal val commentCount = timelineItem.distinctUntilChanged().map { it?.timelineItem?.commentCount?:0 }
    /**
     * If there is no item or item id, a fresh LikeCountResponse with its default values is emitted
     * instead of a repository query.
     */
    internal val likeCount = timelineItem.distinctUntilChanged().switchMap {
        it?.timelineItem?.itemId?.let { iid ->
            timelineRepository.likeCountLiveData(iid).distinctUntilChanged()
        } ?: MutableLiveData(LikeCountResponse())
    }

    /**
     * Only an explicit true counts, so a null flag reads as not subscribed.
     */
    val notificationsEnabled = timelineItem.distinctUntilChanged().map {
        it?.timelineItem?.subscribedForNotifications == true
    }

    val isLoadingLikes = MutableLiveData(false)

    /**
     * There is one one-shot event per permission type, and each is filled only by
     * getTimelineItemPermission.
     */
    val workspacePermission = SingleLiveEvent<Boolean>()
    val pagePermission = SingleLiveEvent<Boolean>()
    val eventPermission = SingleLiveEvent<Boolean>()

    /**
     * This must stay below viewModelJob's declaration, because launch reads coroutineContext and
     * would find viewModelJob still unset if it ran earlier.
     */
    init {
        reloadJob = launch { reloadLikeAndCommentCount() }
    }

    /**
     * Each new timelineItem value gets a new result LiveData that MentionsLoader fills. These
     * coroutines run in viewModelScope, which the library cancels on clear, rather than under
     * viewModelJob.
     */
    val mentions: LiveData<TimelineItemWithMentions> = timelineItem.switchMap {
        MutableLiveData<TimelineItemWithMentions>().also { mentionsResult ->
            if (it?.timelineItem?.itemType == TimelineItemType.POST) {
                viewModelScope.launch {
                    SubscribeForTimelineUpdatesAction(this@TimelineDetailsViewModel, it.timelineItem) }
                }
            viewModelScope.launch {
                MentionsLoader(
                        this@TimelineDetailsViewModel, Ref.ObjectRef(), it, mentionsResult).load()
            }
        }
    }

    /**
     * Records every topic observer that was registered, so onCleared can detach it from the
     * manager's LiveData.
     */
    internal val webSocketSubscriptions = mutableMapOf<WebSocketTopicManager.WebSocketTopicSubscription, Observer<WebSocketResponse>>()
    val webSocketResponse = MutableLiveData<WebSocketResponse?>()
    data class TimelineItemWithMentions(val timeline: TimelineItem.TimelineItemWithAttachment?, val mentions: List<Contact>)

    val state = MutableLiveData(ScreenEvent.NONE)

    /**
     * The jobs are cancelled before viewModelJob is replaced with a fresh one. After that,
     * coroutineContext carries an active job, so any launch made after clearing is not covered by
     * the earlier cancel.
     */
    override fun onCleared() {
        pendingJob?.cancel()
        pendingJob = null
        reloadJob?.cancel()
        reloadJob = null
        viewModelJob.cancel()
        viewModelJob = Job()
        disposables.dispose()
        // Each stored observer is removed from the LiveData that observe returns for its topic,
        // and then the map is emptied.
        webSocketSubscriptions.keys.forEach { webSocketSubscriptions[it]?.let { observer -> webSocketSubscriptionManager.observe(it).removeObserver(observer) } }
        webSocketSubscriptions.clear()
    }


    fun fetchComments(timelineItem: TimelineItem) {
        launch {
            try {
                // Blog and wiki articles are counted by article id, with an empty id if the
                // article is missing. Every other type uses the timeline item's own id.
                val (type, id) = when (timelineItem.itemType) {
                    TimelineItemType.BLOG_ARTICLE -> Pair(TargetTypeEnum.BLOG_ARTICLE, timelineItem.data?.article?.id ?: "")
                    TimelineItemType.WIKI_ARTICLE -> Pair(TargetTypeEnum.WIKI_ARTICLE, timelineItem.data?.article?.id ?: "")
                    else -> Pair(TargetTypeEnum.TIMELINE_ITEM, timelineItem.itemId)

                }

                // Comments are requested for that single id. Only the map entry whose key matches
                // it updates the stored count with totalElements.
                commentsInteractor.getComments(type, sharedPrefsStorage.userId, listOf(id)).body()?.let {
                    it.forEach { entry ->
                        if (entry.key == id){
                            timelineRepository.updateTimelineItemCount(id, entry.value.totalElements)
                        }
                    }
                }
            } catch (commentsLoadException: Exception) {
                // Any failure, including a network error, is passed to the shared error handler
                // instead of escaping the coroutine.
                viewModelErrorHandler.handleError(commentsLoadException)
            }
        }
    }


    fun getTimelineItemPermission(slug: String, itemType: TimelineItemType) {
        launch {
            // EVENT, WORKSPACE and PAGE query their own path segment. A null or unsuccessful
            // response posts false. POST and all other types post nothing.
            when (itemType) {
                TimelineItemType.POST -> {
                }
                TimelineItemType.EVENT -> {
                    val eventPermission = timelineInteractor.getTimelineItemPermission("events", slug)?.isSuccessful == true
                    this@TimelineDetailsViewModel.eventPermission.postValue(eventPermission)
                }
                TimelineItemType.WORKSPACE -> {
                    val workspacePermission = timelineInteractor.getTimelineItemPermission("workspaces", slug)?.isSuccessful == true
                    this@TimelineDetailsViewModel.workspacePermission.postValue(workspacePermission)
                }
                TimelineItemType.PAGE -> {
                    val pagePermission = timelineInteractor.getTimelineItemPermission("pages", slug)?.isSuccessful == true
                    this@TimelineDetailsViewModel.pagePermission.postValue(pagePermission)
                }
                else -> {
                }

            }
        }
    }


    // Repeats once a minute for as long as the view model's job is active.
    private suspend fun reloadLikeAndCommentCount() {
        // Each pass may post true to isLoadingLikes and then waits 60,000 ms. The loop only ends
        // when delay throws on cancellation.
        do {
            isLoading.value?.takeIf { !it }?.let {
                isLoadingLikes.postValue(true)
                Timber.d("Loading likes and comments for timeline item ${timelineItem.value?.timelineItem?.itemId ?: "?"}...")
            }
            delay(1000 * 60)
        } while (true)
    }

    /**
     * Resolved once, at construction.
     */
    val noPermissionSubtitle = getTranslation(R.string.shared_no_permission_subtitle)
    val postNotAvailableMessage = getTranslation(R.string.timeline_post_not_available_or_deleted)

    /** The shown post; null until it is loaded. */
    fun fetchTimelineUiItem(): TimelineItem? = timelineItem.value?.timelineItem

    /** The shown post as a list item, for the mark-as-read callback. */
    val timelineUIItem: TimelineUIListItem?
        get() = timelineItem.value?.let { TimelineUIListItem(it.timelineItem, emptyList()) }

    fun getTimelineDetails(itemId: String) {
        launch { GetTimelineDetailsAction(this@TimelineDetailsViewModel, itemId)() }
    }

    /** Likes the post, or takes the like back when the user already likes it. */
    fun toggleLikeTimelineItem(item: TimelineItem?) {
        // A null item is ignored without launching anything.
        item ?: return
        launch {
            LikeDislikeItemAction(
                this@TimelineDetailsViewModel,
                isLike = item.likeCountResponse?.likedBySender != true,
                targetType = item.targetType,
                itemId = item.realTargetId,
                authorId = sharedPrefsStorage.getUserId(),
                payload = item.itemId
            )()
        }
    }

    fun toggleNotificationSubscription(item: TimelineItem?) {
        item ?: return
        // The subscribed state is decided inside SubscriptionToggler, not here.
        launch { SubscriptionToggler(this@TimelineDetailsViewModel, item).toggle() }
    }

    /**
     * Runs the read action for an ordinary item. markShareAsRead below runs the action for a
     * shared item.
     */
    fun markAsRead(item: TimelineItem) {
        launch { ReadTimelineItemAction(this@TimelineDetailsViewModel, item)() }
    }

    fun markShareAsRead(item: TimelineItem) {
        launch { ReadShareTimelineItemAction(this@TimelineDetailsViewModel, item)() }
    }

    /** Records that the post was opened, for the reach analytics. */
    fun pushOpenedTimelineItem(itemId: String) = SaveTrackedTimelineItemAction(itemId, this)()

    /**
     * Runs the same action as pushOpenedTimelineItem, directly on the caller's thread rather than
     * in a coroutine.
     */
    fun saveTrackedTimelineItemLocal(itemId: String) = SaveTrackedTimelineItemAction(itemId, this)()

    fun updateCommentCount(count: Int) {
        // The stored count is written by CommentCountUpdater, so commentCount updates through the
        // repository chain.
        launch { CommentCountUpdater(this@TimelineDetailsViewModel, count).update() }
    }

    /** Polls the like count of the post once a minute until the view model is cleared. */
    fun startLikeCountPoller(targetType: TargetTypeEnum, targetId: String, key: String, value: String) {
        // Cancelling first leaves at most one poller started by this method running.
        pendingJob?.cancel()
        pendingJob = launch { LikeCountPollingLambda(this@TimelineDetailsViewModel, targetType, targetId, key, value).run() }
    }

    /** The only option of the details sheet besides copying the link: deleting the post. */
    fun performMoreOptionAction(postId: String) {
        // Runs in the class scope, so clearing the view model cancels an unfinished deletion.
        launch { deletePostCoroutine(postId) }
    }

    fun onItemReported(itemId: String) {
        // ReportedItemUpdater runs in the class scope and is cancelled with the other jobs when
        // the view model is cleared.
        launch { ReportedItemUpdater(this@TimelineDetailsViewModel, itemId).update() }
    }
}
