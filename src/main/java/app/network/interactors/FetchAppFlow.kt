package app.network.interactors

import app.messenger.util.extractBodyLoggingSource
import app.messenger.util.retryWithBackoffDefaults
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class FetchAppFlow(
    private val repo: AppsRepository,
    private val appId: String,
    private val appKey: String,
) {

    /**
     * Always completes normally; failures are reported to the error handler and never reach the
     * caller.
     */
    suspend operator fun invoke(flow: FlowCollector<e3.x<AppResponse>>) = try {
        retryWithBackoffDefaults {
            val response = repo.api.getApp(
                appId,
                appKey,
                "createPost",
            )

            if (response.b()) {
                // update local dao entry only if response body was
                // successful and can be transformed
                response.extractBodyLoggingSource()?.let {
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
    }
}
