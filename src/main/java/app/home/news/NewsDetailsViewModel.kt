package app.home.news

import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.messenger.util.observeUntilEquals
import app.db.migrations.SessionPreferences
import app.feed.model.NewsItem
import app.feed.model.Sender
import app.network.interactors.AppsRepository
import app.network.interactors.CommentableRepository
import app.network.interactors.CommentsInteractor
import app.network.interactors.NewsRepository
import app.network.interactors.PageRepository
import app.persistence.dao.ContactTableDao
import app.persistence.dao.LikeCountDao
import app.repository.AnalyticsEventRepository
import app.repository.CommunityRepository
import app.repository.getCommunity
import app.repository.LikesRepository
import app.repository.Resource
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import app.util.SingleLiveEvent
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.webbridge.JsBridge
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.zalando.engage.android.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Stack
import kotlin.coroutines.CoroutineContext

class NewsDetailsViewModel(
    private val newsRepository: NewsRepository,
    internal val analyticsEventRepository: AnalyticsEventRepository,
    private val pageRepository: PageRepository,
    private val featureManager: FeatureFlags,
    private val webViewFrontendInterface: JsBridge,
    internal val viewModelErrorHandler: ErrorStateHandler,
    contactDao: ContactTableDao,
    private val sharedPrefsStorage: SessionPreferences,
    private val coroutineCtx: CoroutineContext,
    internal val likesRepository: LikesRepository,
    internal val commentsInteractor: CommentsInteractor,
    internal val newsDao: LikeCountDao,
    internal val commentableRepository: CommentableRepository,
    private val appsRepository: AppsRepository,
    private val communityRepository: CommunityRepository,
    translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + scopeJob

    private var newsJob: Job? = null
    private var reloadJob: Job? = null
    private var scopeJob = SupervisorJob()
    private val disposables = CompositeDisposable()

    data class OpenNewsItemEvent(
        val idOrSlug: String,
        val appIdOrSlug: String,
        val id: String,
        val url: String? = null,
        val typeName: String? = null
    )

    private val itemStack = Stack<OpenNewsItemEvent>()
    val newsLoaded = MutableLiveData(false)
    val currentLanguage = MutableLiveData<String>("")
    val statusText = MutableLiveData<String>()
    val isDetailVisible = MutableLiveData<Boolean>()

    // Define a MediatorLiveData to hold both the page flow and community flow
    private val senderSource = MediatorLiveData<Any?>()
    val senderLiveData = MutableLiveData<Sender?>()

    private val newsItemLiveData = MutableLiveData<NewsItem?>()

    val newsResource: LiveData<Resource<NewsItem>> =
        Transformations.switchMap(Transformations.distinctUntilChanged(newsItemLiveData)) { news: NewsItem? ->
                news?.let {
                    senderSource.addSource(
                        pageRepository.getPage(it.communityId?:"").asLiveData(), // Convert page flow to LiveData
                        PageObserver(senderSource)
                    )
                    senderSource.addSource(
                        communityRepository.getCommunity(it.communityId ?: "", it.communityId ?: "").asLiveData(), // Convert community flow to LiveData
                                CommunityObserver(senderSource)
                            )

                    newsRepository.getArticleDetails(it.id, it.communityId ?: "", it.appId ?: "").asLiveData()
                }
        }

    val likeCount: LiveData<LikeCountResponse> = Transformations.switchMap(newsResource) { resource ->
        resource.value?.let { newsDao.observeLikeCount(it.id) }
    }

    val notificationsEnabled: LiveData<Boolean> = Transformations.map(Transformations.distinctUntilChanged(newsResource)) { it?.value?.notificationsEnabled == true }

    val appData: LiveData<Resource<AppResponse>> = Transformations.switchMap(Transformations.distinctUntilChanged(newsResource)) { newsResource ->
        newsResource?.let {
            senderLiveData.postValue(newsResource.value?.sender?.toSender())
            appsRepository.getAppById(newsResource.value?.appId ?: "", newsResource.value?.communityId ?: "").asLiveData()
        }
    }

    val commentCount: LiveData<Int> = Transformations.map(Transformations.distinctUntilChanged(newsResource)) { it?.value?.commentCount ?: 0 }

    init {
        reloadJob = launch { reloadLikeAndCommentCount() }
    }

    val isReloading = MutableLiveData(false)
    val widgetLayoutEnabled = sharedPrefsStorage.isEngageWidgetLayoutEnabled
    val noPermissionSubtitle: LiveData<String> = getTranslation(R.string.shared_no_permission_subtitle)
    private suspend fun reloadLikeAndCommentCount() {
        // wait 60s
        delay(60000)

        while (true) {
            if (newsLoaded.value == false) {
                isReloading.postValue(true)
                Timber.d("RELOADING...")
            }
            // wait another 60s
            delay(60000)
        }
    }

    /**
     * Marks the news as loaded and publishes the given item.
     */
    fun setNews(news: NewsItem) {
        launch {
            isReloading.postValue(true)
            newsLoaded.postValue(true)
            newsItemLiveData.postValue(news)
        }
    }

    override fun onCleared() {
        newsJob?.cancel()
        newsJob = null
        reloadJob?.cancel()
        reloadJob = null
        scopeJob.cancel()
        scopeJob = SupervisorJob()
        disposables.dispose()
    }

    fun isSocialFeaturesEnabled() = featureManager.isBackendVersionSupported()

    /**
     * Evaluate the script to show news details
     */
    fun showNews(
        event: OpenNewsItemEvent,
        webView: WebView,
        pushToStack: Boolean = true,
        enforceEval: Boolean = false
    ) {
        val storedLanguage = newsResource.value?.value?.translations?.map { it.languageKey }

        val detailLanguage =
            if (storedLanguage?.contains(sharedPrefsStorage.contentLanguage) == true && newsResource.value?.value?.language != sharedPrefsStorage.contentLanguage) sharedPrefsStorage.contentLanguage else null

        val invokeEventScript = "javascript:invokeMethod('{" +
                "  \"method\": \"${if (sharedPrefsStorage.isEngageWidgetLayoutEnabled) "showWidgetLayout" else "showNews"}\"," +
                "  \"argument\": {" +
                "    \"senderId\": \"${event.idOrSlug}\"," +
                "    \"appId\": \"${event.appIdOrSlug}\"," +
                "    \"parentType\": \"${event.typeName}\"," +
                "    \"parentId\": \"${event.id}\"," +
                "    \"layoutName\": \"app-blog-${event.appIdOrSlug}-${event.id}\"," +
                "    \"id\": \"${event.id}\"," +
                "    \"hideTeaserText\": false," +
                "    \"hideHeadline\": false," +
                "    \"hideTeaserImg\": false," +
                (detailLanguage?.let { "\"language\": \"$detailLanguage\", " } ?: "") +
                "    \"hideSocialFeatures\": ${featureManager.isBackendVersionSupported()}" +
                "  }" +
                "}');"

        if (webViewFrontendInterface.loadingState.value == true) {
            evaluateJs(webView, invokeEventScript, pushToStack, event, enforceEval)
        } else {
            webViewFrontendInterface.loadingState.observeUntilEquals(
                true
            ) {
                evaluateJs(webView, invokeEventScript, pushToStack, event, enforceEval)
            }
        }
    }

    internal fun evaluateJs(
        webView: WebView,
        invokeEventScript: String,
        pushToStack: Boolean,
        event: OpenNewsItemEvent,
        enforceEval: Boolean = false
    ) {
        val currentUrl = webView.url
        // Don't reload the news details if the current url already matches the one being opened
        if (!enforceEval && currentUrl != null && (currentUrl.contains(event.id)
                && currentUrl.contains(
                event.appIdOrSlug
            )
                    && currentUrl.contains(event.idOrSlug))) return

        webView.evaluateJavascript(invokeEventScript, null)
        if (pushToStack && (itemStack.empty() || itemStack.peek() != event)) {
            itemStack.push(event)
        }
    }

    /**
     * Shows the article below the top of the stack again; false when there is none, so the screen
     * itself may go back.
     */
    fun navigateUp(webView: WebView): Boolean {
        if (itemStack.size > 1) {
            itemStack.pop()
            showNews(itemStack.peek(), webView, pushToStack = false, enforceEval = true)
            return true
        }
        return false
    }

    /** Forgets the articles opened before, for when another article takes the screen. */
    fun clearHistory() {
        itemStack.clear()
    }

    /** Starts the stack of opened articles over. */
    fun resetItemStack() = clearHistory()

    /**
     * Publishes [item] and shows it in [webView]; with [keepContext] it goes on top of the articles
     * opened before it, so back returns to them.
     */
    fun setItem(item: NewsItem, webView: WebView, keepContext: Boolean, enforceEval: Boolean) {
        setNews(item)
        showNews(
            OpenNewsItemEvent(item.senderId ?: "", item.appId ?: "", item.id, typeName = item.senderType),
            webView,
            pushToStack = keepContext || itemStack.empty(),
            enforceEval = enforceEval
        )
    }

    /** True for a blog article offered in more languages than its own. */
    val isBlogArticle: Boolean
        get() = newsResource.value?.value?.translations.orEmpty().isNotEmpty()

    /** The language the user reads content in. */
    fun getGetCurrentLanguage(): String = sharedPrefsStorage.contentLanguage

    fun isLiked(): Boolean = likeCount.value?.likedBySender == true

    fun like(itemId: String) {
        launch { LikeDislikeJob(this@NewsDetailsViewModel, true, TargetTypeEnum.BLOG_ARTICLE, itemId, sharedPrefsStorage.getUserId()).updateLike() }
    }

    fun removeLike(itemId: String) {
        launch { LikeDislikeJob(this@NewsDetailsViewModel, false, TargetTypeEnum.BLOG_ARTICLE, itemId, sharedPrefsStorage.getUserId()).updateLike() }
    }

    /** The article whose likes the screen is asked to list. */
    val likesListRequest = SingleLiveEvent<String>()

    /** Asks for the list of who liked the article; consumes the long press. */
    fun getList(): Boolean {
        newsResource.value?.value?.id?.let { likesListRequest.value = it }
        return true
    }

    /** Follows or unfollows the article's comments, as the server confirms. */
    fun toggleFollow() {
        newsResource.value?.value?.let { item -> launch { commentableRepository.toggleSubscription(item) } }
    }

    /** Stores the comment count the comments screen reports for the article. */
    fun onCountChanged(count: Int) {
        newsResource.value?.value?.id?.let { id -> launch { newsDao.updateCommentCount(id, count) } }
    }

    private var likeCountPollJob: Job? = null
    private var commentCountPollJob: Job? = null

    /**
     * Polls the like count of the article [itemId], as seen by [senderId], once a minute until the
     * view model is cleared; a new start replaces the running poller.
     */
    fun startLikeCountPoller(targetType: TargetTypeEnum, itemId: String, senderId: String) {
        likeCountPollJob?.cancel()
        likeCountPollJob = launch { LikeCountPoller(this@NewsDetailsViewModel, targetType, senderId, itemId).poll() }
    }

    /**
     * Loads the comment count of the article [itemId] of [senderId] once a minute and stores it;
     * a new start replaces the running poller.
     */
    fun startCommentsCountPoller(targetType: TargetTypeEnum, itemId: String, senderId: String) {
        commentCountPollJob?.cancel()
        commentCountPollJob = launch {
            while (true) {
                CommentsCountLoader(this@NewsDetailsViewModel, targetType, senderId, itemId).load()
                delay(60000)
            }
        }
    }
}
