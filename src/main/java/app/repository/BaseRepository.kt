package app.repository

import app.messenger.util.retry
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import java.util.concurrent.CancellationException
import retrofit2.Response

/**
 * Base repository that wraps API calls into [retryWithBackoffDefaults] and passes any exception
 * other than a cancellation to the error handler.
 */
abstract class BaseRepository(
    private val errorHandler: ErrorStateHandler
) {

    /**
     * Wrapper for making retry-enabled API calls with error handling.
     *
     * @param apiCall The API call to be executed.
     * @return The result of the API call or null if an exception occurs.
     */
    suspend fun <T> apiCall(apiCall: suspend () -> Response<T>): Response<T>? {
        // A response that is not successful is thrown as UnsuccessfulRequestException so it
        // reaches the same catch, is reported and yields null. The takeIf therefore never gives
        // null itself.
        return try {
            retry(block = { apiCall() })
                .takeIf { result ->
                    return@takeIf if (result.isSuccessful) {
                        true
                    } else {
                        // This throw happens after retryWithBackoffDefaults has returned, so it is
                        // not passed to that retry.
                        throw UnsuccessfulRequestException
                    }
                }
        } catch (e: Exception) {
            // Cancellation is not reported to the handler, but it still ends in null here.
            if (e !is CancellationException) {
                errorHandler.handleError(e)
            }
            null
        }
    }

    /**
     * Wrapper for making retry-enabled API calls with error handling.
     *
     * @param apiCall The API call to be executed.
     * @param block Additional operations to be performed on the API result.
     * @return The result of [block] or null if an exception occurs.
     */
    suspend fun <T : Any> apiCallAnd(
        apiCall: suspend () -> Response<T>,
        block: suspend (Response<T>) -> T?
    ): T? {
        return try {
            retry(block = { apiCall() })
                .let { result ->
                    return@let if (result.isSuccessful) {
                        // block runs only on a successful response. Its null result is returned as
                        // is, and its exceptions are reported like request failures.
                        block(result)
                    } else {
                        throw UnsuccessfulRequestException
                    }
                }
        } catch (e: Exception) {
            if (e !is CancellationException) {
                errorHandler.handleError(e)
            }
            null
        }
    }
}
