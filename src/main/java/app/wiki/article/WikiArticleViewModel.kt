/*
 * Backs a wiki article screen by exposing LiveData for the article, its app, the like and comment
 * counts, the subscription flag and the owning page or community, and by driving a WebView through
 * a JavaScript bridge. loadWidgetLayout builds a showWidgetLayout call and hands it to
 * evaluateScript, either at once or once the bridge's loadingState becomes true. evaluateScript
 * records each shown article on articleStack, and goBack pops that stack to show the previous one.
 * All coroutines run in coroutineCtx plus a SupervisorJob that onCleared cancels and replaces. A
 * loop started in init posts a reload signal every minute while nothing is loading.
 */
package app.wiki.article

import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.messenger.util.observeUntilEquals
import app.messenger.util.toSender
import app.db.migrations.SessionPreferences
import app.feed.model.Sender
import app.network.interactors.AppsRepository
import app.network.interactors.CommentableRepository
import app.network.interactors.PageRepository
import app.repository.AnalyticsEventRepository
import app.repository.CommunityRepository
import app.repository.GetCommunityFlow
import app.repository.LikesRepository
import app.repository.Resource
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import app.util.CombineSecondSource
import app.util.CombiningObserver
import app.webbridge.JsBridge
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.zalando.engage.android.R
import java.util.Stack
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber

class WikiArticleViewModel(
    private val sharedPrefsStorage: SessionPreferences,
    val wikiAppRepository: WikiAppRepository,
    val commentableRepository: CommentableRepository,
    private val appsRepository: AppsRepository,
    val likesRepository: LikesRepository,
    private val pageRepository: PageRepository,
    private val communityRepository: CommunityRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    private val coroutineCtx: CoroutineContext,
    private val featureManager: FeatureFlags,
    private val webViewFrontendInterface: JsBridge,
    private val wikiId: String,
    private val wikiAppId: String,
    private val senderId: String,
    val errorHandler: ErrorStateHandler,
    private val translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    /**
     * A supervisor job keeps one failing child coroutine from cancelling the others; it is a var
     * so onCleared can swap in a fresh one.
     */
    private var supervisorJob = SupervisorJob()

    /**
     * Every launch in this class uses this context, so cancelling supervisorJob cancels all of
     * them together.
     */
    override val coroutineContext: CoroutineContext get() = coroutineCtx + supervisorJob

    /**
     * The top of the stack is the article now shown; goBack needs at least two entries to have
     * somewhere to return to.
     */
    val articleStack = Stack<OpenArticleEvent>()

    /**
     * Only the id is kept, and distinctUntilChanged stops likeCount from switching sources when
     * other article fields change.
     */
    private val currentArticleId: LiveData<String?> = wikiAppRepository.observeArticle(wikiId)
        .map { it?.id }
        .distinctUntilChanged()

    //#################################################################################
    // data
    //#################################################################################

    val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    val articleResource = wikiAppRepository.observeArticleDetails(wikiId, wikiId, wikiAppId, senderId)
        .asLiveData()

    val childArticles = wikiAppRepository.getChildArticles(wikiId)

    val appResource = appsRepository
        .getAppById(appId = wikiAppId, senderId = senderId)
        .asLiveData()

    /**
     * One combiner is registered for each input, so a change in either appResource or
     * articleResource reaches this mediator.
     */
    internal val articleWithApp = MediatorLiveData<Pair<Resource<AppResponse>, Resource<WikiArticle>>>().apply {
        val combinedLoadState = CombineSecondSource(
            appResource,
            this@apply,
            { app, article -> Pair(app, article) },
            articleResource
        )
        addSource(appResource, combinedLoadState)

        val combinedLoadState2 = CombineSecondSource(
            appResource,
            this@apply,
            { app, article -> Pair(app, article) },
            articleResource
        )
        addSource(articleResource, combinedLoadState2)
    }

    /**
     * Sender built from the page or the community with the sender id.
     * */
    val pageAndCommunity = MediatorLiveData<Sender>().apply {
        // A null resource, or one without a value, leaves the last sender in place.
        val pageObserver: Observer<Resource<Page>?> = Observer {
            it?.value?.let { page ->
                value = page.toSender()
            }
        }
        addSource(pageRepository.getPage(senderId).asLiveData(), pageObserver)

        val communityObserver: Observer<Resource<Community>?> = Observer {
            it?.value?.let { community ->
                value = community.toSender()
            }
        }
        // The page and community sources write to the same mediator, so whichever last emits a
        // value decides the sender for senderId.
        addSource(
            flow(
                GetCommunityFlow(
                    communityRepository = communityRepository,
                    communityId = senderId,
                    senderId = senderId
                )
            ).asLiveData(), communityObserver
        )
    }

    private var reloadJob: Job? = null
    /**
     * Holds the endless reload loop started in init so onCleared can cancel it.
     */
    private var initJob: Job? = null
    val isReloading = MutableLiveData<Boolean>().apply { value = false }

    /**
     * When the id becomes null, the lambda returns no source, so the previous count source is
     * dropped and nothing new is emitted.
     */
    val likeCount = Transformations.switchMap(currentArticleId.distinctUntilChanged()) { articleId ->
        articleId?.let { wikiAppRepository.getLikesCountById(it) }
    }

    /**
     * Runs on each distinct pair, but reads the article from articleResource, stores its
     * subscription flag in a launched coroutine, and yields null while no article is loaded.
     */
    val isSubscribed = articleWithApp.distinctUntilChanged().map {
        val enabled = articleResource.value?.value?.let {
            launch {
                wikiAppRepository.setIsSubscribedForNotification(it)
            }
            it.subscribedForNotifications
        }
        enabled
    }

    val commentCount = articleResource.distinctUntilChanged().map {
        // A missing resource or article maps to 0.
        return@map it?.value?.commentCount ?: 0
    }

    val publicLabel: LiveData<String> = getTranslation(R.string.page_public)
    val missingAccessMessage = getTranslation(R.string.shared_missing_data_or_access_message)

    init {
        initJob = launch {
            reloadLikeAndCommentCount()
        }
    }

    /**
     * Cancels both tracked jobs and then the supervisor; the new SupervisorJob keeps
     * coroutineContext usable for any later launch.
     */
    override fun onCleared() {
        reloadJob?.cancel()
        reloadJob = null
        initJob?.cancel()
        initJob = null
        supervisorJob.cancel()
        supervisorJob = SupervisorJob()
    }

    /**
     * A null event does nothing; force skips the already-shown check in evaluateScript.
     */
    fun loadWidgetLayout(
        openArticleEvent: OpenArticleEvent?,
        webView: WebView,
        pushToStack: Boolean = true,
        force: Boolean = false
    ) {
        openArticleEvent?.let {
            // A language is sent only when the article has a translation in the user's content
            // language and that language is not the default. Example: translations de and en,
            // default en, user de gives "de"; user en gives null and no language key.
            val contentLanguage = articleResource.value?.value?.translations?.map { it.languageKey }?.let {
                when {
                    it.contains(sharedPrefsStorage.contentLanguage) && articleResource.value?.value?.defaultLanguage != sharedPrefsStorage.contentLanguage -> sharedPrefsStorage.contentLanguage
                    else -> null
                }
            }
            // For appIdOrSlug "faq", articleId "a1" and revision "3" the layout name becomes
            // "app-wiki-faq-a1-3"; the optional language entry ends with a comma so renderStyle
            // can follow it.
            val script =
                "javascript:invokeMethod('{\"method\": \"showWidgetLayout\"," +
                    "\"argument\": {" +
                    "\"parentId\": \"${openArticleEvent.senderId}\"," +
                    "  \"parentType\": \"${openArticleEvent.typeName}\"," +
                    "  \"layoutName\": \"app-wiki-${openArticleEvent.appIdOrSlug}-${openArticleEvent.articleId}-${openArticleEvent.revisionNumber}\"," +
                    (contentLanguage?.let { "\"language\": \"$contentLanguage\", " } ?: "") +
                    "\"renderStyle\": \"plain\"" +
                    "}" +
                    "}" +
                    "');"
            // When the bridge is not ready yet, ArticleLoadObserver waits until loadingState
            // equals true and then carries these same arguments on.
            if (webViewFrontendInterface.loadingState.value == true) evaluateScript(
                webView,
                script,
                pushToStack = pushToStack,
                openArticleEvent = openArticleEvent,
                force = force
            )
            else {
                webViewFrontendInterface.loadingState.observeUntilEquals(
                    true,
                    ArticleLoadObserver(
                        viewModel = this,
                        webView = webView,
                        script = script,
                        openArticleEvent = openArticleEvent,
                        pushToStack = pushToStack,
                        force = force
                    )
                )
            }
        }
    }

    fun evaluateScript(
        webView: WebView,
        script: String,
        pushToStack: Boolean,
        openArticleEvent: OpenArticleEvent,
        force: Boolean
    ) {
        val url = webView.url
        // unless forced, return if url is not null and url contains both appIdOrSlug and articleId of OpenArticleEvent
        if (!force && url != null && url.contains(openArticleEvent.articleId) && url.contains(
                openArticleEvent.appIdOrSlug
            ) && url.contains(openArticleEvent.articleId)
        ) return
        // The result callback is null, so any value the script returns is ignored.
        webView.evaluateJavascript(script, null)
        // Equality of the data class compares every field, so opening the same event twice in a
        // row leaves a single entry, while a different revision or url counts as a new one.
        if (pushToStack && (articleStack.empty() || articleStack.peek() != openArticleEvent)) {
            articleStack.push(openArticleEvent)
        }
    }

    /**
     * The loop never ends by itself; delay is cancellable, so it stops only when initJob or the
     * supervisor is cancelled.
     */
    suspend fun reloadLikeAndCommentCount() {
        while (true) {
            delay(60_000L)
            if (isLoading.value == false) {
                // postValue is used because this coroutine is not guaranteed to run on the main
                // thread.
                isReloading.postValue(true)
                Timber.d("RELOADING...")
            }
        }
    }

    fun getCommentsCount(
        targetType: TargetTypeEnum,
        appId: String,
        senderId: String
    ) {
        // Fire and forget: the caller is not told when the fetch completes or fails.
        launch {
            wikiAppRepository.fetchComment(targetType, appId, senderId)
        }
    }

    /** Analytics events of this screen are recorded under the article id. */
    val analyticsKey: String get() = wikiId

    /** Runs article storage work on behalf of [viewModel]. */
    class ArticleSubscriptionScope(val viewModel: WikiArticleViewModel)

    /**
     * Instances are compared by value in evaluateScript to avoid pushing the same article twice in
     * a row.
     */
    data class OpenArticleEvent(
        val articleId: String,
        val appIdOrSlug: String,
        val senderId: String,
        val typeName: String,
        val revisionNumber: String,
        val url: String? = null
    )

    fun isFeatureEnabled(): Boolean {
        return featureManager.isBackendVersionSupported()
    }

    /** Set when the page or community that owns the article has loaded. */
    val pageCommunity: LiveData<String> get() = publicLabel

    val errorMessage: LiveData<String> get() = missingAccessMessage

    /** The periodic reload signal. */
    val reload: LiveData<Boolean> get() = isReloading

    /**
     * Shows the previous article of the stack in [webView]; false when there is none, so the
     * screen itself may close.
     */
    fun goBack(webView: WebView): Boolean {
        // Example: with stack [A, B], B is popped and A reloaded with force so the URL check
        // cannot skip it, and pushToStack false so A is not pushed again.
        if (articleStack.size > 1) {
            articleStack.pop()
            loadWidgetLayout(articleStack.peek(), webView, pushToStack = false, force = true)
            return true
        }
        return false
    }

    /** The page or community that owns the article, once known. */
    fun loadSenderInfo(article: WikiArticle?): Sender? = article?.let { pageAndCommunity.value }

    fun loadChildArticles(senderId: String, appId: String, articleId: String) {
        launch { subArticlesLoader(targetType = senderId, topicId = appId, objectId = articleId) }
    }

    /** Refreshes the comment count of the article. */
    fun loadWithComments() {
        getCommentsCount(TargetTypeEnum.WIKI_ARTICLE, sharedPrefsStorage.userId, wikiId)
    }

    fun loadLikeCount(targetType: TargetTypeEnum, articleId: String, senderId: String) {
        launch {
            // Any exception from the request is passed to errorHandler instead of failing the
            // coroutine; the article id serves as both key and value of the map.
            try {
                likesRepository.getLikeCount(targetType, senderId, hashMapOf(articleId to articleId))
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }

    fun loadSubscriptionState(targetType: TargetTypeEnum, articleId: String, senderId: String) {
        // Acts only when the loaded article has the given id; otherwise nothing is launched.
        articleResource.value?.value?.takeIf { it.id == articleId }?.let { article ->
            launch { commentableRepository.updateSubscription(article) }
        }
    }

    fun onCommentCountChanged(commentCount: Int) {
        // The job gets this view model and the new count and runs inside a coroutine of this
        // scope.
        launch { UpdateCommentCountJob(this@WikiArticleViewModel, commentCount).run() }
    }

    /** Likes the article when [like] is true, otherwise takes the like back. */
    fun like(targetType: TargetTypeEnum, articleId: String, senderId: String, like: Boolean) {
        launch { LikeDislikeAction(this@WikiArticleViewModel, like, targetType, articleId, senderId)() }
    }

    fun toggleSubscription(article: WikiArticle?) {
        // A null article is passed on unchanged, leaving its handling to ToggleSubscriptionAction.
        launch { ToggleSubscriptionAction(this@WikiArticleViewModel, article)() }
    }

}
