package app.wiki.article

import app.db.migrations.SessionPreferences
import app.network.interactors.CommentsInteractor
import app.repository.BaseRepository
import app.ui.error.ErrorStateHandler
import app.messenger.util.extractResponse
import app.messenger.util.toWikiArticle
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.coroutines.CoroutineContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.repository.Resource
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import retrofit2.Response

class WikiAppRepository(
    coyoApiInterface: CoyoApiInterface,
    val database: CoyoMemoryDatabase,
    sessionPreferences: SessionPreferences,
    val commentsInteractor: CommentsInteractor,
    apiDispatcher: CoroutineContext,
    errorStateHandler: ErrorStateHandler
) : BaseRepository(errorStateHandler) {

    val apiInterface = coyoApiInterface
    val sharedPrefsStorage = sessionPreferences
    val coroutineCtx = apiDispatcher
    val errorHandler = errorStateHandler

    val wikiArticleDao = database.getMemorySearchDao()
    internal val articleCacheDao = database.getMemoryNoteDao()

    /**
     * Only the entry whose key equals type updates the DAO, and other types are ignored. Failures
     * go to errorHandler instead of propagating.
     */
    suspend fun fetchComment(stock_id: TargetTypeEnum, id: String, type: String) {
        try {
            commentsInteractor.getComments(stock_id, id, listOf(type)).body()?.entries
                ?.forEach { (k, v) -> if (k == type) wikiArticleDao.updateStatus(type, v.totalElements) }
        } catch (exception: Exception) {
            errorHandler.handleError(exception)
        }
    }

    /**
     * Fetches one article of the wiki app [wikiId] of sender [spaceId], storing it with its likes
     * and comment count when it was successful; emits the response.
     */
    fun fetch(wikiId: String, articleSlug: String, spaceId: String): Flow<Response<WikiArticleResponse>> = flow {
        FetchWikiArticleAction(this@WikiAppRepository, appId = spaceId, wikiId = wikiId, articleId = articleSlug).invoke(this)
    }

    suspend fun getWikiArticles(appId: String, spaceId: String, wikiId: String?): List<WikiArticleResponse>? {
        // Parsed articles are stored with insertAllIfAbsent before the same list is returned, so
        // rows already in the DAO are kept.
        return apiCallAnd(
            { apiInterface.getWikiArticles(spaceId, appId, wikiId, "comment,like,delete") },
            { result ->
                result.extractResponse()?.also { articles -> wikiArticleDao.insertAllIfAbsent(articles.map { it.toWikiArticle() }) }
            }
        )
    }


    /** The stored article [id]; null while it is not stored. */
    fun observeArticle(id: String): LiveData<WikiArticle?> = wikiArticleDao.observeOne(id).asLiveData()

    /**
     * The article [articleId] of the wiki app [appId] of sender [senderId], refreshed by fetching
     * [articleSlug].
     */
    fun observeArticleDetails(articleId: String, articleSlug: String, appId: String, senderId: String): Flow<Resource<WikiArticle>> =
        ArticleDetailsResource(this, articleId, spaceId = senderId, wikiId = appId, articleSlug = articleSlug).fetch()

    /** The stored articles whose parent is [parentId], as the list changes. */
    fun getChildArticles(parentId: String): LiveData<List<WikiArticle>> =
        (wikiArticleDao.observeAllByChannel(parentId) ?: emptyFlow()).map { it.orEmpty().filterNotNull() }.asLiveData()

    /** The stored like counts of the article [id]. */
    fun getLikesCountById(id: String): LiveData<LikeCountResponse?> = wikiArticleDao.observeLikeCount(id) ?: androidx.lifecycle.MutableLiveData()

    /** Reads from the server whether the user follows [article] and stores the answer. */
    suspend fun setIsSubscribedForNotification(article: WikiArticle) {
        apiCall { apiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), listOf(article.id)) }
            ?.extractResponse()
            ?.let { subscriptions -> wikiArticleDao.setSubscribed(article.id, subscriptions.any { it.targetId == article.id }) }
    }
}
