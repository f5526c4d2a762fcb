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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

class WikiAppRepository(
    val apiInterface: CoyoApiInterface,
    val database: CoyoMemoryDatabase,
    val sharedPrefsStorage: SessionPreferences,
    val commentsInteractor: CommentsInteractor,
    val coroutineCtx: CoroutineContext,
    val errorHandler: ErrorStateHandler
) : BaseRepository(errorHandler) {

    val wikiArticleDao = database.getMemorySearchDao()
    internal val articleCacheDao = database.getMemoryNoteDao()
    val commandQueueDao = database.commandQueueDao()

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
     * and comment count; emits the response when it was successful.
     */
    fun fetch(wikiId: String, articleSlug: String, spaceId: String): Flow<Response<WikiArticleResponse>> = flow {
        FetchWikiArticleAction(this@WikiAppRepository, appId = spaceId, wikiId = wikiId, articleId = articleSlug).invoke(this)
    }

    suspend fun getWikiArticles(appId: String, spaceId: String, wikiId: String): List<WikiArticleResponse>? {
        // Parsed articles are stored with insertAllIfAbsent before the same list is returned, so
        // rows already in the DAO are kept.
        return apiCallAnd(
            { apiInterface.getWikiArticles(spaceId, appId, wikiId, "comment,like,delete") },
            { result ->
                result.extractResponse()?.also { articles -> wikiArticleDao.insertAllIfAbsent(articles.map { it.toWikiArticle() }) }
            }
        )
    }

}
