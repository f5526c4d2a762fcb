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
import app.persistence.dao.ContactDao2
import app.persistence.dao.LikeCountDao
import app.repository.AnalyticsEventRepository
import app.repository.CommunityRepository
import app.repository.LikesRepository
import app.repository.Resource
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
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
    contactDao: ContactDao2,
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
    private val senderSource = MediatorLiveData<Sender?>()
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
                        communityRepository.getCommunity(it.communityId?:"").asLiveData(), // Convert community flow to LiveData
                                CommunityObserver(senderSource)
                            )

                    newsRepository.getArticleDetails(it.id, it.communityId, it.appId).asLiveData()
                }
        }

    val likeCount: LiveData<LikeCountResponse> = Transformations.switchMap(newsResource) { resource ->
        resource.value?.let { newsDao.observeLikeCount(it.id) }
    }

    val notificationsEnabled: LiveData<Boolean> = Transformations.map(Transformations.distinctUntilChanged(newsResource)) { it?.value?.notificationsEnabled == true }

    val appData: LiveData<Resource<AppResponse?>?> = Transformations.switchMap(Transformations.distinctUntilChanged(newsResource)) { newsResource ->
        newsResource?.let {
            senderLiveData.postValue(newsResource.value?.sender?.toSender())
            appsRepository.fetchApp(newsResource.value?.appId ?: "", newsResource.value?.communityId ?: "").asLiveData()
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
}
