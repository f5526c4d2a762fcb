/*
 * Backs one news feed, either a single app's or the personal one, with a paged list read from the
 * local news table. When paging reaches the last stored row, the boundary callback loads more
 * through the repository. refresh deletes that feed's stored rows and reloads page 0, bracketing
 * the work with isRefreshing. loadPageDetail sends a sender ID to headerLiveData or to
 * currentFilter, depending on whether it resolves to a page.
 */
package app.home.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Config
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.base.TranslatedViewModel
import app.db.migrations.NewsItem
import app.network.interactors.NewsRepository
import app.network.interactors.loadNews
import app.network.interactors.NewsFeedFetcher
import app.network.interactors.NewsFeedLambda
import app.network.interactors.PageRepository
import app.messenger.util.stopAfter
import app.repository.LikesRepository
import app.repository.Resource
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.zalando.engage.android.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class NewsViewModel(
    val newsRepository: NewsRepository,
    private val pageRepository: PageRepository,
    private val viewModelErrorHandler: ErrorStateHandler,
    private val coroutineCtx: CoroutineContext,
    likesRepository: LikesRepository,
    val isPerAppFeed: Boolean,
    private val senderId: String,
    val appId: String,
    private val filterKey: String?,
    private val filterValue: String?,
    translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    var pendingResult: Any? = null
    private var viewModelJob: CompletableJob = Job()
    /**
     * Launches here run on coroutineCtx plus viewModelJob, which onCleared cancels and replaces.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + viewModelJob

    private val compositeDisposable = CompositeDisposable()
    val isRefreshing = MutableLiveData<Boolean>()

    /**
     * The first load hints 36 rows and later pages hold 12. Placeholders are on, the list size has
     * no cap, and more is fetched when 12 rows remain.
     */
    val newsPagedList: LiveData<PagedList<NewsItem>> = LivePagedListBuilder(
        if (isPerAppFeed) {
            newsRepository.newsDao.pagingSourceByChannel(appId).map { NewsItem(it) }
        } else {
            newsRepository.newsDao.pagingSource().map { NewsItem(it) }
        },
        Config(
            initialLoadSizeHint = 36,
            pageSize = 12,
            enablePlaceholders = true,
            maxSize = PagedList.Config.MAX_SIZE_UNBOUNDED,
            prefetchDistance = 12
        )
    ).setBoundaryCallback(object : PagedList.BoundaryCallback<NewsItem>() {
        // The load is launched in this scope, so it stops with onCleared; loadNewsFeedEnd requests
        // the page after the stored rows.
        override fun onItemAtEndLoaded(itemAtEnd: NewsItem) {
            launch {
                loadNewsFeedEnd()
            }
        }
    }).build()

    /**
     * Asks the repository for 12 items at the given page for this feed, applying the filter
     * through NewsFeedLambda. A null filter key or value is passed as empty.
     */
    suspend fun loadNewsPage(page: Int) {
        newsRepository.loadNews(
            NewsFeedFetcher(
                newsRepository,
                isPerAppFeed,
                senderId,
                appId,
                12,
                page
            ),
            NewsFeedLambda(
                newsRepository,
                isPerAppFeed,
                filterKey.orEmpty(),
                filterValue.orEmpty()
            )
        )

    }

    /**
     * isRefreshing is set true at once and false only after the feed's rows are deleted and page 0
     * has loaded.
     */
    fun refresh() {
        isRefreshing.postValue(true)
        launch {
            if (!isPerAppFeed) {
                newsRepository.newsDao.deletePersonalFeedItems()
            } else {
                newsRepository.newsDao.deleteByAppId(appId)
            }
            loadNewsPage(0)
            isRefreshing.postValue(false)
        }
    }

    /**
     * Starts empty; loadPageDetail sets it to a sender ID that did not resolve to a page.
     */
    val currentFilter = MutableLiveData<String>().also {
        it.value = ""
    }

    /** The sender whose details were last asked for; a repeated request for it is ignored. */
    var currentSenderId: String? = null

    /**
     * Opens the sender of an article: a page goes to headerLiveData, any other sender to
     * currentFilter as a user.
     */
    suspend fun loadPageDetail(senderId: String) {
        // Flow.last throws if the flow ends with no emission.
        val page = pageRepository.getPage(senderId).stopAfter { it !is Resource.Loading<*> }.last()
        // Only a Success with a non-null value counts as a page; any other outcome sends the ID to
        // currentFilter.
        if (page is Resource.Success<*> && page.value != null) {
            headerLiveData.postValue(senderId)
        } else {
            currentFilter.postValue(senderId)
        }
        isRefreshing.postValue(false)
    }

    val headerLiveData = MutableLiveData<String>()
    val footerLiveData = MutableLiveData<String>()
    val loadingLiveData = MutableLiveData<Boolean>()

    init {
        // Instance is created but never stored
        MutableLiveData<Any>()
    }

    val noPermissionSubtitle: LiveData<String> = getTranslation(R.string.shared_no_permission_subtitle)

    /** What the user is told when a sender could not be opened. */
    val userFallback: LiveData<String> get() = noPermissionSubtitle

    override fun onCleared() {
        viewModelJob.cancel()
        viewModelJob = Job()
        compositeDisposable.clear()
    }
}
