/*
 * Drives a comment screen for the commentable target held in itemLiveData. Each posted item flows
 * through Transformations into a real target id and like and comment permission flags. Each
 * distinct non-blank target id starts a paged comment list from the comment store, a subscription
 * to that target's comment topic, and a likes subscription. Like-topic responses reach
 * forever-observers kept in responseObservers, which forward them into webSocketResponses, and
 * onCleared detaches those observers. The update, insert and mark methods launch coroutines that
 * hand event data to helper objects along with this view model.
 */
package app.home.news

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.feature.home.BaseFileUploadViewModel
import app.feed.model.NewsItem
import app.network.interactors.CommentableRepository
import app.network.interactors.CommentsInteractor
import app.persistence.dao.FileDetailsDao
import app.persistence.dao.LikeCountDao
import app.repository.LikesRepository
import app.repository.TranslationsRepository
import app.sync.FileTransferManager
import app.sync.FileUploader
import app.sync.WebSocketTopicManager
import app.util.ContactMatcher
import app.util.UniqueIdGenerator
import app.ui.error.ErrorStateHandler
import app.contact.sync.CommentAttachmentSender
import app.contact.sync.CommentSyncRepository
import app.contact.sync.ContactRepository
import app.contact.sync.FileUploadRepository
import app.contact.sync.TimelineRepository
import app.db.migrations.SessionPreferences
import app.wiki.article.WikiAppRepository
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.zalando.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import kotlinx.coroutines.launch

class CommentsViewModel internal constructor(
    internal val errorHandler: ErrorStateHandler,
    uniqizer: UniqueIdGenerator,
    fileUploader: FileUploader,
    fileTransferManager: FileTransferManager,
    contactUtils: ContactMatcher,
    dispatcher: CoroutineContext,
    internal val uiContext: CoroutineContext,
    private val webSocketSubscriptionManager: WebSocketTopicManager,
    internal val sharedPrefsStorage: SessionPreferences,
    internal val commentsInteractor: CommentsInteractor,
    internal val likesRepository: LikesRepository,
    internal val contactRepository: ContactRepository,
    internal val attachmentDaoWrapper: FileUploadRepository,
    internal val commentDaoWrapper: CommentSyncRepository,
    internal val timelineRepository: TimelineRepository,
    internal val newsDao: LikeCountDao,
    internal val wikiAppRepository: WikiAppRepository,
    private val fileDetailsDao: FileDetailsDao,
    translationsRepository: TranslationsRepository,
    internal val commentableRepository: CommentableRepository
) : BaseFileUploadViewModel(uniqizer, fileUploader, attachmentDaoWrapper, dispatcher, translationsRepository), CoroutineScope {

    /**
     * Starts with NewsItem.momentaryItem, so every LiveData derived below has an item to map
     * before a real target is posted.
     */
    val itemLiveData: MutableLiveData<CommentTarget> = MutableLiveData<CommentTarget>().apply {
        value = NewsItem.momentaryItem
    }

    /**
     * The comment list and the comment topic are keyed by this id, while the likes subscription
     * uses the item's own id.
     */
    object RealTargetIdMapper : Function<CommentTarget, String> {

        override fun apply(input: CommentTarget) = input.realTargetId
    }

    /**
     * Null permissions count as no permission, because null == true is false.
     */
    object CommentPermissionMapper : Function<CommentTarget, Boolean> {

        override fun apply(input: CommentTarget) = input.permissions?.comment == true
    }

    val realTargetId: LiveData<String> = Transformations.map(itemLiveData, RealTargetIdMapper)

    /**
     * Both the item's like flag and the session flag must be set. Because of distinctUntilChanged,
     * the session flag is read again only when a non-equal item arrives, not when the preference
     * alone changes.
     */
    val hasLikePermission: LiveData<Boolean> = Transformations.map(Transformations.distinctUntilChanged(itemLiveData)) { item ->
        item.permissions?.like == true && sharedPrefsStorage.hasLikePermission()
    }

    val hasCommentPermission: LiveData<Boolean> = Transformations.map(Transformations.distinctUntilChanged(itemLiveData), CommentPermissionMapper)

    /**
     * Keyed by subscription, so each topic gets at most one forever-observer, and onCleared can
     * find each one to detach it.
     */
    private val responseObservers = mutableMapOf<WebSocketTopicManager.WebSocketTopicSubscription, Observer<WebSocketResponse>>()

    // Subscribes for likes of the item and observes the comment topic of its real target.
    val commentThreads: LiveData<WebSocketResponse> = Transformations.switchMap(Transformations.distinctUntilChanged(realTargetId)) { realTargetId ->
        if (realTargetId.isBlank()) {
            // A blank id maps to a LiveData that never emits, so no subscription is made.
            return@switchMap MutableLiveData<WebSocketResponse>()
        }
        // The item is read at switch time. If it is null the lambda yields null, and switchMap
        // leaves the result without a source.
        itemLiveData.value?.let { comment ->
            subscribeForLikes(comment.id, comment.targetType, comment.commentSubscriptionToken, comment.subscriptionDestination())
            webSocketSubscriptionManager.observe(WebSocketTopicManager.WebSocketTopicSubscription(realTargetId, comment.targetType.value, comment.commentSubscriptionToken, WebSocketService.Topic.CommentTopic))
        }
    }

    /**
     * Rebuilt for each distinct target id. The first load asks for 60 rows (three 20-row pages),
     * and another page is fetched once access comes within 20 rows of a loaded edge. Placeholders
     * keep the list size fixed, and with no maximum size, loaded pages are never dropped.
     */
    val comments = Transformations.switchMap(Transformations.distinctUntilChanged(realTargetId)) { realTargetId ->
        itemLiveData.value?.let { comment ->

            LivePagedListBuilder(commentDaoWrapper.getComments(realTargetId, comment.targetType).map(CommentItemMapper<CommentAttachmentSender, CommentListItem>(this, realTargetId)),
                    PagedList.Config.Builder()
                            .setInitialLoadSizeHint(60)
                            .setPageSize(20)
                            .setEnablePlaceholders(true)
                            .setPrefetchDistance(20)
                            .setMaxSize(Int.MAX_VALUE)
                            .build())
                    .setBoundaryCallback(ItemAtEndCallback(comment, this, realTargetId))
                    .build()
        }
    }

    /**
     * Single sink for the like-topic responses gathered by subscribeForLikes. postValue lets it be
     * written from any thread.
     */
    val webSocketResponses: MutableLiveData<WebSocketResponse> = MutableLiveData()

    /** What the comment mappers and paging callbacks reach the view model through. */
    class CommentsViewModelCallbacks(val viewModel: CommentsViewModel)

    /** Like counts of files, written to the file store by file id. */
    internal val likeCounts = FileLikeCounts()

    /**
     * Inner class, so it reaches fileDetailsDao, and the set operator lets callers write
     * likeCounts[fileId] = response.
     */
    internal inner class FileLikeCounts {
        operator fun set(fileId: String, likes: LikeCountResponse) {
            fileDetailsDao.updateLikes(fileId, likes)
        }
    }

    /**
     * Observers added with observeForever are not removed by any lifecycle. Each one is looked up
     * again by its subscription and detached here, because each observer refers to
     * webSocketResponses and would otherwise keep this view model reachable.
     */
    override fun onCleared() {
        super.onCleared()
        responseObservers.keys.forEach { subscription ->
            responseObservers[subscription]?.let { observer ->
                webSocketSubscriptionManager.observe(subscription).removeObserver(observer)
            }
        }
        responseObservers.clear()
    }

    val noPermissionMessage: LiveData<String> = getTranslation(R.string.shared_no_permission_subtitle)

    /**
     * A null or blank token subscribes to nothing. Runs in viewModelScope, so it is cancelled when
     * the view model is cleared. The containsKey check makes repeat calls with the same target,
     * type, token and topic do nothing.
     */
    fun subscribeForLikes(targetId: String, targetType: TargetTypeEnum, token: String?, destination: WebSocketService.Topic) {
        viewModelScope.launch {
            if (!token.isNullOrBlank()) {
                val subscription = WebSocketTopicManager.WebSocketTopicSubscription(targetId, targetType.value, token, destination)
                if (responseObservers.containsKey(subscription)) {
                    return@launch
                }
                val respObserver = responseObservers[subscription] ?: Observer<WebSocketResponse> { response ->
                    webSocketResponses.postValue(response)
                }
                webSocketSubscriptionManager.observe(subscription).observeForever(respObserver)
                responseObservers[subscription] = respObserver
            }
        }
    }

    /*
     * What the comments' web socket events change in the stored items. In a like event the liked
     * flag counts only when the signed-in user is its sender.
     */

    fun updateCommentLikeState(commentId: String, senderId: String, count: Int, created: Boolean) {
        // This and the methods below launch in this class's own scope, not viewModelScope, and
        // pass the view model itself to the helper.
        launch { CommentLikeUpdater(this@CommentsViewModel, commentId, senderId, created, count).update() }
    }

    fun updateTimelineLikeState(itemId: String, senderId: String, count: Int, created: Boolean) {
        launch { updateTimelineLike(this@CommentsViewModel, itemId, senderId, created, count) }
    }

    fun updateFileLikeState(fileId: String, senderId: String, count: Int, created: Boolean) {
        launch { UpdateFileLikeCoroutine(this@CommentsViewModel, fileId, senderId, created, count).run() }
    }

    /** Stores a comment another client wrote. */
    fun insertCommentItem(comment: CommentResponse) {
        launch { CommentInsertCoroutine(comment, this@CommentsViewModel).run() }
    }

    /** Replaces the stored copy of an edited comment. */
    fun updateCommentItem(comment: CommentResponse) {
        launch { commentDaoWrapper.commentDao.save(comment.toComment()) }
    }

    /** Marks the stored comment [commentId] as reported. */
    fun markCommentAsReported(commentId: String) {
        launch { MarkCommentReportedCoroutine(commentId, this@CommentsViewModel).run() }
    }

    /** Reloads whether the user follows the shown item, which commenting can change. */
    fun updateSubscribeState() {
        launch { UpdateSubscriptionCoroutine(this@CommentsViewModel).run() }
    }
}
