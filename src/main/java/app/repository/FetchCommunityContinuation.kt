/*
 * Fetches one community through the repository's API inside retry, stores a successful result in
 * the community DAO if absent, and emits the raw response to the collector. Non-cancellation
 * exceptions go to the repository's error handler.
 */
package app.repository

import app.messenger.util.extractResponse
import app.messenger.util.fetchCommunity
import app.messenger.util.retry
import app.messenger.util.toCommunity
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

suspend fun FlowCollector<Response<CommunityItemResponse>>.fetchCommunityFlow(
    repository: CommunityRepository,
    communityId: String,
) {
    try {
        retry {
            repository.api.fetchCommunity(communityId).also { result ->
                if (result.isSuccessful) {
                    // Caching is skipped if the body is missing or does not convert, and an
                    // unsuccessful response is neither cached, emitted nor reported.
                    result.extractResponse()?.toCommunity()?.also {
                        repository.communityDao.insertIfAbsent(it)
                    }
                    emit(result)
                }
            }
        }
    } catch (e: Exception) {
        if (e !is CancellationException) {
            repository.errorHandler.handleError(e)
        }
    }
}
