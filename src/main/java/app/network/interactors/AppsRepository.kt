/*
 * Serves app data by combining a local app table with network fetches. getAppById emits two
 * loading states, runs a fetch flow, then mirrors the stored row as Success or Error depending on
 * the HTTP result. fetchApp drains a fetch collector and hands back the last response it produced.
 */
package app.network.interactors

import app.home.news.FeedType
import app.messenger.util.emptyErrorResponse
import app.persistence.dao.AppDao
import app.persistence.dao.CommunityTableDao
import app.persistence.dao.PageDao
import app.repository.BaseRepository
import app.repository.Resource
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import retrofit2.Response
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class AppsRepository(
    val apiInterface: CoyoApiInterface,
    val pageDao: PageDao,
    val communityDao: CommunityTableDao,
    val errorHandler: ErrorStateHandler,
    private val coroutineCtx: CoroutineContext,
    val appsDao: AppDao,
    ) : BaseRepository(errorHandler),CoroutineScope {

    /**
     * Each read builds a fresh SupervisorJob on top of the supplied context, so every access
     * yields a different job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + SupervisorJob()

    fun getAppById(appId: String,senderId:String): Flow<Resource<AppResponse>> =
        flow {
            emit(Resource.Loading(null))
            // Takes one snapshot of the stored row so the second loading state can show cached
            // data while the fetch runs.
            val flow = appsDao.observeById(appId).first()
            emit(Resource.Loading(flow))

            // flowOn moves the upstream fetch work onto coroutineCtx; the collect block stays in
            // the caller's context.
            flow(FetchAppFlow(this@AppsRepository,senderId, appId)::invoke).flowOn(coroutineCtx)
                .collect { result: Response<AppResponse> ->
                    when (result.isSuccessful) {
                        true -> {
                            // A successful response with a null body emits nothing further, so
                            // collectors stay on the last Loading state.
                            if (result.body() != null) {
                                // Success values come from the local table, not from the response
                                // body; emitAll suspends until the DAO flow completes.
                                emitAll(
                                    appsDao.observeById(appId).map {
                                        Resource.Success(it)
                                    }
                                )
                            }
                        }
                        false -> {
                            val message = result.message()
                            // Reports a generic request failure to the shared handler; the HTTP
                            // message only travels inside the emitted Error.
                            errorHandler.handle(UnsuccessfulRequestException)
                            emitAll(
                                appsDao.observeById(appId).map {
                                    Resource.Error(message, it)
                                }
                            )
                        }
                    }
                }
        }

    /**
     * Loads, stores and returns the posting apps of the page or workspace [spaceId]. When loading
     * fails (the error is already reported) an error response comes back.
     */
    suspend fun fetchApp(spaceId: String, sourceType: FeedType?): Response<List<AppResponse>> {
        // Stays the returned value if the collector never emits.
        var result: Response<List<AppResponse>> = emptyErrorResponse()
        FetchAppsCollector(this, spaceId, sourceType).collect(object : FlowCollector<Response<List<AppResponse>>> {
            override suspend fun emit(value: Response<List<AppResponse>>) {
                // Overwrites on each emission, so with several responses only the last one is
                // returned.
                result = value
            }
        })
        return result
    }
}
