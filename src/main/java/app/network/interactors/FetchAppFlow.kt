package app.network.interactors

import app.messenger.util.extractResponse
import app.messenger.util.retry
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class FetchAppFlow(
    private val repo: AppsRepository,
    private val appId: String,
    private val appKey: String,
) {

    /**
     * Always completes normally; failures are reported to the error handler and never reach the
     * caller.
     */
    suspend operator fun invoke(flow: FlowCollector<Response<AppResponse>>) = try {
        retry {
            val response = repo.apiInterface.getApp(
                appId,
                appKey,
                "createPost",
            )

            if (response.isSuccessful) {
                // update local dao entry only if response body was
                // successful and can be transformed
                response.extractResponse()?.let {
                    repo.appsDao.insert(it)
                }
            }
            // always propagate the response, also on error states
            flow.emit(response)
        }
    } catch (e: Exception) {
        // Any exception from the block, including one from emit, ends collection here, so the
        // collector gets no further values.
        if (e !is CancellationException) {
            // log the error
            repo.errorHandler.handleError(e)
        }
        // A cancellation is neither reported nor rethrown
        else Unit
    }
}
