package app.network.interactors

import app.db.migrations.SessionPreferences
import app.messenger.util.extractResponse
import app.persistence.dao.PageDao
import app.persistence.dao.AppDao
import app.repository.Resource
import app.search.filters.SearchableItem
import app.subscription.model.PageWithSubscriptionInfo
import app.ui.error.ErrorStateHandler
import app.util.appendFilterParameters
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.Subscription
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

/**
 * @param coyoApiInterface net api
 * @param sharedPrefsStorage storage
 * @param coroutineCtx context the page request runs on
 */
class PageRepository(
    val coyoApiInterface: CoyoApiInterface,
    val sharedPrefsStorage: SessionPreferences,
    val errorHandler: ErrorStateHandler,
    val pageDao: PageDao,
    internal val appsDao: AppDao,
    private val coroutineCtx: CoroutineContext
) {

    companion object {
        /**
         * The arguments work out to 10, 10, true, 30 and Int.MAX_VALUE; 30 is written as 10 * 3.
         */
        val PAGED_LIST_CONFIG: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(10)
            .setPrefetchDistance(10)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(10 * 3)
            .setMaxSize(Int.MAX_VALUE)
            .build()
    }

    class SearchPageDataSource(
        private val searchTerm: String,
        private val pageRepository: PageRepository,
        private val categoryIds: List<String>?,
        private val errorHandler: ErrorStateHandler
    ) : PageKeyedDataSource<Int, SearchableItem>() {
        override fun loadAfter(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, SearchableItem>
        ) {
            try {
                // The key is passed to getPageFeed as its first argument. The next key is this key
                // plus one, so key 2 hands back 3.
                val offset: Int = params.key
                callback.onResult(loadPage(offset, searchTerm, categoryIds), offset + 1)
            } catch (e: Exception) {
                // If the load throws, the callback is never invoked for this key.
                errorHandler.handleError(e)
            }
        }

        override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, SearchableItem>
        ) = Unit

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, SearchableItem>
        ) {
            try {
                // The first load always starts at key 0 and hands back 1 as the next key, matching
                // the step in loadAfter.
                callback.onResult(loadPage(0, searchTerm, categoryIds), 0, 1)
            } catch (e: Exception) {
                errorHandler.handleError(e)
            }
        }

        @Throws(IOException::class)
        fun loadPage(offset: Int, searchTerm: String?, categoryIds: List<String>?): List<SearchableItem> {
            val response = pageRepository.coyoApiInterface.getPageFeed(
                offset,
                null,
                "".appendFilterParameters("categories", categoryIds),
                10,
                "displayName,description",
                searchTerm.orEmpty()
            ).execute()

            // All page ids go as one comma-separated filter entry. If the feed body or the
            // subscription body is null, the map is empty and every page is reported as not
            // subscribed.
            val subscriptions = response.body()?.content?.let { pageDescriptions ->
                val ids = pageDescriptions.joinToString(separator = ",") { it.id }

                pageRepository.coyoApiInterface.getSubscriptionsSynchronously(
                    userId = pageRepository.sharedPrefsStorage.userId,
                    targetIds = listOf(ids)
                ).execute()
            }?.body().orEmpty().associateBy { it.senderId }

            // Null content gives an empty list rather than null.
            return response.extractResponse()?.content?.map { pdesc ->
                SearchableItem(PageWithSubscriptionInfo(
                    pdesc,
                    subscriptions[pdesc.id] != null,
                    subscriptions[pdesc.id]?.autoSubscribe ?: false
                ).toPage())
            }.orEmpty()
        }
    } // SearchPageDataSource

    fun getPage(id: String): Flow<Resource<Page>> = flow {
        emit(value = Resource.Loading())
        // The cached page is read once here via first(). A later change to it only shows after the
        // network step.
        emit(value = Resource.Loading(value = pageDao.observeById(id = id)?.first()))

        // the request runs on coroutineCtx, the cached page is observed from the database
        val fetchedPage = flow {
            // flowOn moves only this request onto coroutineCtx. The database collects below stay
            // on the collector's context.
            emit(coyoApiInterface.getPage(id, "*"))
        }.flowOn(coroutineCtx)

        fetchedPage.collect { response ->
            if (response.isSuccessful) {
                val page = response.body()
                if (page != null) {
                    // The response body is only null-checked here, not written. Results come from
                    // the database, and every later database change is emitted too. A successful
                    // response with a null body emits nothing further.
                    pageDao.observeById(id = id)?.collect {
                        emit(Resource.Success(value = it))
                    }
                }
            } else {
                errorHandler.handleError(UnsuccessfulRequestException)
                pageDao.observeById(id = id)?.collect {
                    // The error still carries the cached page, so callers can keep showing it.
                    emit(Resource.Error(message = response.message(), value = it))
                }
            }
        }
    }



    /**
     * Loads pages together with the current user's subscription state for each of them.
     */
    suspend fun getPagesWithSubscription(offset: Int, pageSize: Int): List<Page> {
        try {
            val response = coyoApiInterface.getPageFeed(null, offset, pageSize, "*")
            val subscriptions = response.body()?.content?.let { pageDescriptions ->
                val ids = pageDescriptions.joinToString(separator = ",") { it.id }

                coyoApiInterface.getSubscriptions(sharedPrefsStorage.userId, listOf(ids))
            }?.body().orEmpty().associateBy { it.senderId }
            val pages = response.extractResponse()?.content.orEmpty().map { pdesc ->
                PageWithSubscriptionInfo(
                    pdesc,
                    subscriptions[pdesc.id] != null,
                    subscriptions[pdesc.id]?.autoSubscribe ?: false
                )
            }.map { it.toPage() }
            // save successfully loaded pages
            pageDao.insertAllIfAbsent(pages)

            return pages
        } catch (e : Exception) {
            errorHandler.handleError(e)
            // Any failure returns an empty list, the same as a feed with no pages.
            return emptyList()
        }
    } // getPagesWithSubscription

    /**
     * Fetches one page, by id or slug, with the current user's subscription state and stores it,
     * so observers of the cached page get it. Returns null when the server sends no page; failures
     * are thrown to the caller.
     */
    suspend fun fetchPage(idOrSlug: String): Page? {
        val pageResponse = coyoApiInterface.getPage(idOrSlug, "*").extractResponse() ?: return null
        val subscription = coyoApiInterface.getSubscriptions(sharedPrefsStorage.userId, listOf(pageResponse.id))
            .body().orEmpty()
            .firstOrNull { it.senderId == pageResponse.id }
        val page = PageWithSubscriptionInfo(
            pageResponse,
            subscription != null,
            subscription?.autoSubscribe ?: false
        ).toPage()
        pageDao.insertIfAbsent(page)
        return page
    }


    /**
     * Sends subscription request to server
     *
     * @param page to subscribe
     *
     * @return true if added, false otherwise
     */
    suspend fun subscribe(page: Page): Boolean {
        val response = coyoApiInterface.addSubscription(userId = sharedPrefsStorage.userId, subscription = Subscription(
            senderId = page.id,
            targetId = page.id,
            targetType = "page"
        ))
        val success = response.isSuccessful
        if (success) {
            // The cache is updated only after the server accepts. A null count counts as 0, so it
            // becomes 1.
            pageDao.updateSubscription(page.id, true, (page.userSubscriptionsCount ?: 0L) + 1L)
        }
        return success
    } // subscribe


    /**
     * Sends unsubscription request to server.
     *
     * @param page to unsubscribe
     *
     * @return true if removed, false otherwise
     */
    suspend fun unsubscribe(page: Page): Boolean {
        val response = coyoApiInterface.deleteSubscription(userId = sharedPrefsStorage.userId, targetId = page.id)
        val success = response.isSuccessful
        if (success) {
            // A count of 4 is stored as 3.
            pageDao.updateSubscription(page.id, false, (page.userSubscriptionsCount ?: 0L) - 1L)
        }
        return success
    } // unsubscribe


    /**
     * Subscribe to or unsubscribe from a page, based on [Page]'s current subscription state.
     *
     * @param page to subscribe to or unsubscribe from
     *
     * @return true if the subscribe or unsubscribe request succeeded, false otherwise
     */
    suspend fun toggleSubscription(page: Page): Boolean {
        val success: Boolean

        // This is checked first, so auto-subscribed pages never send a request and always return
        // false.
        if (page.autoSubscribe) {
            success = false
            // page can't be unsubscribed
        } else if (!page.subscribed) {
            success = subscribe(page)
        } else {
            success = unsubscribe(page)
        }

        return success
    } // toggleSubscription
} // PageRepository
