/*
 * Stores analytics events locally and later uploads them. trackEvent writes an event through the
 * DAO, and sendReachedEntitiesToServer loads every stored event, keeps the content types, gets a
 * token and posts them. The callback given to apiCallAnd marks the sent IDs read. Container visits
 * are handed off to SendVisitedEntities.
 */
package app.repository

import app.messenger.util.toRequestData
import app.feed.model.AnalyticsEntity
import app.db.migrations.SessionPreferences
import app.persistence.dao.ReadStatusDao
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class AnalyticsEventRepository(
    private val coroutineCtx: CoroutineContext,
    private val database: CoyoDatabase,
    private val sharedPrefsStorage: SessionPreferences,
    errorHandler: ErrorStateHandler,
    val coyoApiInterface: CoyoApiInterface
) :
    BaseRepository(errorHandler),
    CoroutineScope {

    /**
     * The scope runs on whatever context is injected, so the caller controls threading and
     * cancellation.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx

    val eventDao: ReadStatusDao = database.getEventDao()

    companion object {
        @JvmField
        val containerEntityTypes = listOf(
            AnalyticsEventType.PAGE, AnalyticsEventType.WORKSPACE
        )

        @JvmField
        val contentEntityTypes = listOf(
            AnalyticsEventType.WIKI_ARTICLE, AnalyticsEventType.BLOG_ARTICLE, AnalyticsEventType.TIMELINE_ITEM
        )
    }

    /**
     * When apiContext is "api", the stored token is returned. Otherwise a JWT is requested from
     * the server, and an empty string is returned if the body or token is null.
     */
    suspend fun getAccessToken(): String =
        if (sharedPrefsStorage.apiContext == "api")
            sharedPrefsStorage.accessToken
        else
            coyoApiInterface.getJWTToken().body()?.token ?: ""


    suspend fun sendReachedEntitiesToServer() = coroutineScope {
        val accessToken = getAccessToken()
        // Only wiki, blog and timeline events pass this filter, so page and workspace events stay
        // unmarked here.
        val toSend =
            eventDao.loadAll().toRequestData()
                .filter { it.payload.entityType in contentEntityTypes }

        apiCallAnd({ coyoApiInterface.analyticsUserReached(accessToken, toSend) }) { response ->
            // Sent entities are marked so they are not reported again
            eventDao.markItemsRead(toSend.map { it.payload.entityId })
            response.body()
        }
    }

    /** Sends the visits of containers (pages, workspaces) and marks them as sent. */
    suspend fun sendVisitedEntities() = SendVisitedEntities(this)()

    fun trackEvent(
        entityId: String,
        eventType: AnalyticsEventType
    ) {
        // The event is only persisted here; nothing is sent until one of the send methods runs.
        eventDao.insert(AnalyticsEntity(entityId, eventType = eventType))
    }
}
