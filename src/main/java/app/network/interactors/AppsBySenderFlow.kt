/*
 * Turns a sender's cached apps plus one network fetch into a stream of Resource states. collect
 * emits Loading, then Loading with the first cached list, then runs repository.fetchApp and passes
 * the Response to ResultCollector. A successful response with a body switches to relaying each DAO
 * update as Success. A failed response reports to the error handler and relays each DAO update as
 * Error with the response message. Each nested Flow and collector pair wraps every DAO list in one
 * Resource.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.network.interactors

import app.home.news.FeedType
import app.repository.Resource
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

class AppsBySenderFlow(private val repository: AppsRepository, private val senderId: String, private val appKey: String, private val params: FeedType?) {

    /**
     * Every state goes straight to the given collector with no buffering, so each emit suspends
     * until the collector accepts it.
     */
    suspend fun collect(collector: FlowCollector<Resource<List<AppResponse>>>) {
        collector.emit(Resource.Loading())
        val appsFromCache = repository.appsDao.observeBySender(senderId)
        // Takes a snapshot of the cache before fetching, so the second Loading state can carry
        // stored data while the request runs.
        val cachedApps = appsFromCache.first()
        // Fetching is always enabled, so the cache-only path never runs
        val shouldFetch = true
        if (!shouldFetch) {
            LoadingFlow(repository.appsDao.observeBySender(senderId)).collect(collector)
            return
        }
        collector.emit(Resource.Loading(cachedApps))
        // flowOn rejects a context that holds a Job, hence minusKey(Job). Only the fetch runs on
        // that context; collection stays in the caller's context.
        flow {
            emit(repository.fetchApp(appKey, params))
        }.flowOn(repository.coroutineContext.minusKey(Job)).collect(ResultCollector(collector))
    }

    inner class ResultCollector(val collector: FlowCollector<Resource<List<AppResponse>>>) : FlowCollector<Response<*>> {

        override suspend fun emit(value: Response<*>) {
            // Success is judged by HTTP status. If a successful response has a null body, nothing
            // follows the two Loading states.
            if (value.isSuccessful()) {
                flow {
                    emit(value)
                }.collect(SuccessBodyCollector(value, this))
            } else {
                repository.errorHandler.handleError(UnsuccessfulRequestException)
                // Error carries the current cached list rather than an empty one, so callers can
                // show data alongside the message. This collect returns only when the DAO flow
                // completes.
                ErrorMessageFlow(repository.appsDao.observeBySender(senderId), value.message()).collect(collector)
            }
        }

    }

    inner class SuccessBodyCollector(private val result: Response<*>,private val resultCollector: ResultCollector ): FlowCollector<Response<*>> {

        override suspend fun emit(value: Response<*>) {
            val body = result.body()
            if (body != null) {
                flow {
                    emit(body)
                }.collect {
                    // The fetched body is not emitted itself. Each later DAO emission becomes a
                    // Success, so the list comes from the database.
                    MappedSuccessFlow(repository.appsDao.observeBySender(senderId)).collect(resultCollector.collector)
                }
            }
        }

    }


    /**
     * Wraps each list from the DAO in Success; SuccessItemCollector does the mapping.
     */
    class MappedSuccessFlow(private val source: Flow<List<AppResponse>>) : Flow<Resource<List<AppResponse>>> {

        override suspend fun collect(collector: FlowCollector<Resource<List<AppResponse>>>) {
            source.collect(SuccessItemCollector(collector))
        }

    }

    class SuccessItemCollector(private val collector: FlowCollector<Resource<List<AppResponse>>>) : FlowCollector<List<AppResponse>> {

        override suspend fun emit(value: List<AppResponse>) {
            collector.emit(Resource.Success(value))
        }

    }

    class ErrorMessageFlow(private val source: Flow<List<AppResponse>>, private val message: String) :
        Flow<Resource<List<AppResponse>>> {

        override suspend fun collect(collector: FlowCollector<Resource<List<AppResponse>>>) {
            source.collect(ErrorMessageCollector(collector, message))
        }
    }

    class ErrorMessageCollector(
        private val collector: FlowCollector<Resource<List<AppResponse>>>,
        private val message: String
    ) : FlowCollector<List<AppResponse>> {

        override suspend fun emit(value: List<AppResponse>) {
            collector.emit(Resource.Error(message, value))
        }

    }

    /**
     * Does the same mapping as MappedSuccessFlow and is reached only through the cache-only branch
     * in collect.
     */
    class LoadingFlow(private val source: Flow<List<AppResponse>>) :
        Flow<Resource<List<AppResponse>>> {

        override suspend fun collect(collector: FlowCollector<Resource<List<AppResponse>>>) {
            source.collect(LoadingCollector(collector))
        }

    }

    class LoadingCollector(private val collector: FlowCollector<Resource<List<AppResponse>>>) :
        FlowCollector<List<AppResponse>> {

        override suspend fun emit(value: List<AppResponse>) {
            collector.emit(Resource.Success(value))
        }

    }

}
