/*
 * Serves a paged timeline feed from an injected data source factory, and adds mention contacts,
 * like subscriptions and comment subscriptions to each item as it is mapped. The paging boundary
 * callback loads more items when the end of the list is reached. For personal timelines, it also
 * registers timeline-wide websocket observers when the front loads. Every websocket observer is
 * stored in the subscriptions map so that onCleared can detach it from the topic manager.
 * Coroutines run on the injected context plus a job that onCleared cancels, and item actions
 * delegate to package-level coroutine classes that receive this view model.
 */
package app.home.timeline

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.contact.sync.ContactRepository
import app.contact.sync.TimelineRepository
import app.db.migrations.SessionPreferences
import app.db.migrations.TimelineUIListItem
import app.feed.model.Contact
import app.home.news.FeedType
import app.network.interactors.TimelineInteractor
import app.repository.AnalyticsEventRepository
import app.repository.RefreshTriggers
import app.repository.LikesRepository
import app.repository.TranslationsRepository
import app.sync.WebSocketTopicManager
import app.sync.WebSocketTopicManager.WebSocketTopicSubscription as TopicSubscription
import app.ui.error.ErrorStateHandler
import app.util.SingleLiveEvent
import app.util.findSlugs
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.quaranix.zalando.engage.android.R
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TimelineViewModel internal constructor(
    val timelineInteractor: TimelineInteractor,
    val featureManager: FeatureFlags,
    val viewModelErrorHandler: ErrorStateHandler,
    dataSourceFactory: DataSource.Factory<Int, TimelineUIListItem>,
    private val contactRepository: ContactRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    val timelineRepository: TimelineRepository,
    val sharedPrefsStorage: SessionPreferences,
    private val coroutineCtx: CoroutineContext,
    val likesRepository: LikesRepository,
    val senderId: String,
    private val sourceId: String?,
    internal val webSocketSubscriptionManager: WebSocketTopicManager,
    val timelineType: String,
    private val invalidationTracker: RefreshTriggers,
    private val feedType: FeedType,
    val newTimelineItemsCount: MutableLiveData<Int>,
    translationsRepository: TranslationsRepository
) :
    TranslatedViewModel(translationsRepository), CoroutineScope {

    /**
     * Disposed in onCleared together with the websocket observers.
     */
    private val disposables = CompositeDisposable()

    /**
     * A var so that onCleared can swap in a fresh Job after cancelling. Every launch on this scope
     * becomes a child of the current job, so one cancel stops them all.
     */
    private var viewModelJob = Job()

    val lastUpdateTimes = mutableMapOf<String, Long>()

    /**
     * Loads 8 items at first and 8 per page, and asks for the next page once the reader is within
     * 2 items of the loaded end. Placeholders count unloaded items as nulls in the list size.
     */
    private val pagedListConfig =
        PagedList.Config
            .Builder()
            .setPageSize(8)
            .setPrefetchDistance(2)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(8)
            .build()

    /**
     * Maps the items of [dataSourceFactory] and resolves their mentions.
     */
    private val dataSource = dataSourceFactory.map { timelineUIListItem ->
            val tempMentions = (
                    timelineUIListItem.timelineItem.data?.message + " " +
                            (timelineUIListItem.timelineItem.relevantShareResponse?.data?.message)
                    )
                .findSlugs()

            // The post message and the shared item's message are joined with a space before
            // findSlugs runs. Each found slug yields one entry, and unknown slugs become
            // Contact.EMPTY, so mentions keeps one contact per slug in slug order.
            timelineUIListItem.mentions = tempMentions.map {
                contactRepository.findContactBySlugOrId(it)
                    ?: Contact.EMPTY
            }

            // Runs in viewModelScope, not this class's own scope, so the mapper returns the item
            // without waiting for the like subscription.
            viewModelScope.launch {
                subscribeForLikes(timelineUIListItem)
            }

            // Only POST items get a per-item comment subscription, and subscribeForTimelineUpdates
            // still skips those without a token.
            if (timelineUIListItem.timelineItem.itemType == TimelineItemType.POST) {
                subscribeForTimelineUpdates(timelineUIListItem)
            }
            timelineUIListItem
        }

    private val boundaryCallback = object : PagedList.BoundaryCallback<TimelineUIListItem>() {
        override fun onItemAtEndLoaded(itemAtEnd: TimelineUIListItem) {
            // Reaching the last loaded item starts ItemAtEndLoadedCoroutine on this scope. The
            // callback object only exposes this view model, and the work is cancelled with
            // viewModelJob in onCleared.
            launch { ItemAtEndLoadedCoroutine(TimelineItemsCallback())() }
        }

        override fun onItemAtFrontLoaded(itemAtFront: TimelineUIListItem) {
            // Only personal timelines watch the three account-wide topics, which carry an empty
            // targetId and no token. The containsKey check means later front loads do not add a
            // second observer for an equal subscription.
            if(feedType == FeedType.PERSONAL_TIMELINE) {
                val subscription = TopicSubscription(
                    targetId = "",
                    targetType = null,
                    subscriptionToken = null,
                    destination = WebSocketService.Topic.TimelineCreatedTopic
                )

                if (!subscriptions.containsKey(subscription)) {
                    val value = subscriptions.get(subscription) ?: TimelineItemCreatedObserver(this@TimelineViewModel)
                    // observeForever has no lifecycle owner, so the observer stays attached until
                    // onCleared removes it. Storing it in subscriptions is what makes that removal
                    // possible.
                    webSocketSubscriptionManager.observe(subscription).observeForever(value)
                    subscriptions[subscription] = value
                }
            }

            if(feedType == FeedType.PERSONAL_TIMELINE) {
                val subscription = TopicSubscription(
                    targetId = "",
                    targetType = null,
                    subscriptionToken = null,
                    destination = WebSocketService.Topic.TimelineSharedTopic
                )

                if (!subscriptions.containsKey(subscription)) {
                    // Shared-item events go to ItemWebSocketObserver, which receives this view
                    // model.
                    val value = subscriptions.get(subscription) ?: ItemWebSocketObserver(this@TimelineViewModel)
                    webSocketSubscriptionManager.observe(subscription).observeForever(value)
                    subscriptions[subscription] = value
                }
            }

            if(feedType == FeedType.PERSONAL_TIMELINE) {
                val subscription = TopicSubscription(
                    targetId = "",
                    targetType = null,
                    subscriptionToken = null,
                    destination = WebSocketService.Topic.TimelineItemTopic
                )

                if (!subscriptions.containsKey(subscription)) {
                    // Uses the same destination as the per-item subscriptions in
                    // subscribeForTimelineUpdates, but with no target or token.
                    val value = subscriptions.get(subscription) ?: TimelineWebSocketObserver(this@TimelineViewModel)
                    webSocketSubscriptionManager.observe(subscription).observeForever(value)
                    subscriptions[subscription] = value
                }
            }
        }
    }

    /**
     * Must stay below dataSource, pagedListConfig and boundaryCallback, because Kotlin runs
     * property initializers in declaration order. Pages are fetched on the IO thread executor.
     */
    val timelinePagedList: LiveData<PagedList<TimelineUIListItem>> =
        LivePagedListBuilder(dataSource, pagedListConfig)
            .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
            .setBoundaryCallback(boundaryCallback)
            .build()

    /**
     * Set true while refreshTimeline or loadNewTimelineItems is working, and cleared in their
     * finally blocks.
     */
    val isLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    val hasNewItems = MutableLiveData(false)
    /**
     * One-shot permission results, one per item type, posted by checkTimelineItemPermission.
     */
    val workspacePermission = SingleLiveEvent<Boolean>()
    val pagePermission = SingleLiveEvent<Boolean>()
    val eventPermission = SingleLiveEvent<Boolean>()

    /**
     * Re-evaluated on every launch, so coroutines started after onCleared replaces the job attach
     * to the new one.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + viewModelJob

    val mentionUpdateIndexes = mutableListOf<Int>()
    /**
     * Receives every message from the per-item subscriptions made in subscribeForTimelineUpdates.
     */
    val webSocketResponse : MutableLiveData<WebSocketResponse> = MutableLiveData()

    /** Holds our subscriptions, keyed by topic subscription */
    internal val subscriptions: MutableMap<TopicSubscription, Observer<WebSocketResponse>> = mutableMapOf()

    /** Gives the work started from the paging boundary callback its view model. */
    inner class TimelineItemsCallback {
        val viewModel: TimelineViewModel get() = this@TimelineViewModel
    }

    /**
     * Cancels running coroutines first, then detaches each stored observer from its topic LiveData
     * and empties the map, so no observer outlives the view model.
     */
    override fun onCleared() {
        viewModelJob.cancel()
        viewModelJob = Job()
        disposables.dispose()

        for (key in subscriptions.keys) {
            subscriptions[key]?.let {
                webSocketSubscriptionManager.observe(key).removeObserver(it)
            }
        }
        subscriptions.clear()

        // Leaving a sender timeline of the signed-in user's own posts sets the personal timeline
        // refresh trigger, asking that timeline to reload.
        if (timelineType == "sender" && senderId == sharedPrefsStorage.userId) {
            invalidationTracker.personalTimelineRefreshTrigger.value = true
        }
    }

    /**
     * Returns the Job so callers can wait for it or cancel it. A successful response sets
     * hasNewItems and resets newTimelineItemsCount to 0. A null or failed response throws
     * UnsuccessfulRequestException, which is handled like any other exception by
     * viewModelErrorHandler, and the finally block always clears isLoading.
     */
    fun loadNewTimelineItems(): Job {
        return launch {
            try {
                isLoading.postValue(true)
                val response = timelineInteractor.getNewTimelineItems(sharedPrefsStorage.userId, 0, 1)

                if (response?.isSuccessful == true) {
                    hasNewItems.postValue(true)
                    newTimelineItemsCount.postValue(0)
                    return@launch
                }

                throw UnsuccessfulRequestException
            } catch (e: Exception) {
                viewModelErrorHandler.handleError(e)
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    /**
     * The item type picks the path segment "events", "workspaces" or "pages". The matching event
     * gets true only for a successful response, and false for a null or failed one. POST and other
     * types post nothing.
     */
    fun checkTimelineItemPermission(slug: String, itemType: TimelineItemType) {
        launch {
            when (itemType) {
                TimelineItemType.POST -> {
                }
                TimelineItemType.EVENT -> {
                    val response =
                        timelineInteractor.getTimelineItemPermission("events", slug)
                    this@TimelineViewModel.eventPermission.postValue(response?.isSuccessful == true)
                }
                TimelineItemType.WORKSPACE -> {
                    val response =
                        timelineInteractor.getTimelineItemPermission("workspaces", slug)
                    this@TimelineViewModel.workspacePermission.postValue(response?.isSuccessful == true)
                }
                TimelineItemType.PAGE -> {
                    val response = timelineInteractor.getTimelineItemPermission("pages", slug)
                    this@TimelineViewModel.pagePermission.postValue(response?.isSuccessful == true)
                }
                else -> {
                }
            }
        }
    }

    val noPermissionSubtitle = getTranslation(R.string.shared_no_permission_subtitle)
    val alreadyOnRequestedViewError = getTranslation(R.string.shared_already_on_requested_view_error)

    /**
     * Needs both the signed-in user as sender and the "personal" filter. onCleared tests the
     * "sender" filter instead.
     */
    fun isPersonalTimeline() = sharedPrefsStorage.userId == senderId && timelineType == "personal"

    /**
     * isLoading is set through value, so this must be called on the main thread.
     */
    fun refreshTimeline(loadNewTimelineItems: Boolean = false) {
        isLoading.value = true
        // For personal feeds this counts new items, resets the refresh trigger and records the
        // refresh time. It also loads new items, but only when the host is allowed and the caller
        // asked for it.
        if(feedType == FeedType.PERSONAL_TIMELINE) {
            launch { NewItemsCountCoroutine(this@TimelineViewModel)() }
            invalidationTracker.personalTimelineRefreshTrigger.value = false
            invalidationTracker.lastRefreshTime = System.currentTimeMillis()
            if(featureManager.isOnAllowedHost() && loadNewTimelineItems) loadNewTimelineItems()
        }
        // getTimeline resets the sender before loading with this view's filter. The finally block
        // clears isLoading even if the call throws, but the exception itself is not caught here.
        launch {
            isRefreshing.postValue(false)
            try {
                timelineInteractor.getTimeline(
                    senderId,
                    resetSender = true,
                    filter = timelineType
                )
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    fun subscribeForTimelineUpdates(uiListItem: TimelineUIListItem) {
        viewModelScope.launch {
            val subscriptionToken = uiListItem.timelineItem.commentSubscriptionToken
            // Items without a comment subscription token get no websocket subscription.
            if (subscriptionToken.isNullOrBlank()) return@launch

            val subscription = TopicSubscription(
                targetId = uiListItem.timelineItem.realTargetId,
                targetType = TargetTypeEnum.TIMELINE_ITEM.value,
                subscriptionToken = uiListItem.timelineItem.commentSubscriptionToken,
                destination = WebSocketService.Topic.TimelineItemTopic
            )

            // Items already subscribed return early, so reloading pages does not stack observers
            // on the same topic.
            if (subscriptions.containsKey(subscription)) return@launch
            val value = subscriptions.get(subscription) ?: object : Observer<WebSocketResponse> {
                override fun onChanged(response: WebSocketResponse) {
                    // Set through value, which works because LiveData delivers onChanged on the
                    // main thread.
                    webSocketResponse.value = response
                }
            }
            webSocketSubscriptionManager.observe(subscription).observeForever(value)
            subscriptions[subscription] = value
        }
    }

    fun getFeedType() = feedType

    fun getFragmentRequestedSenderId() = senderId

    /** The sender's name, which the create screen shows as the recipient. */
    fun getTargetCollectionSourceId() = sourceId

    fun getHost() = sharedPrefsStorage.getHost()

    /**
     * Each item action builds its coroutine class with this view model and runs it in the caller's
     * coroutine.
     */
    suspend fun toggleLike(item: TimelineUIListItem) = ToggleLikeCoroutine(this, item)()

    suspend fun toggleSubscription(item: TimelineUIListItem) = ToggleSubscriptionCoroutine(this, item.timelineItem)()

    suspend fun deletePost(postId: String) = DeletePostCoroutine(this, postId)()

    suspend fun deleteLocalPost(postId: String) = DeleteLocalPostCoroutine(this, postId)()

    suspend fun readTimelineItem(item: TimelineUIListItem) = ReadTimelineItemLambda(this, item).run()

    suspend fun markShareAsRead(item: TimelineUIListItem) = MarkShareReadCoroutine(this, item)()

    /**
     * Qualified with the package so that the call goes to the top-level function and not back into
     * this member of the same name.
     */
    suspend fun updateLike(itemId: String, senderId: String, created: Boolean, count: Int) =
        app.home.timeline.updateLike(this, itemId, senderId, created, count)

    suspend fun updateReportedItem(itemId: String) = app.home.timeline.updateReportedItem(this, itemId)

    suspend fun updateTimelineData(itemId: String, timelineData: TimelineData) =
        app.home.timeline.updateTimelineData(this, itemId, timelineData)
}
