package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.BlogItemResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.CancellationException

/**
 * Fetches one page of a news feed with [fetcher] and stores it with [store]. A rejected response or
 * a failed call goes to the error handler and returns null.
 */
suspend fun NewsRepository.loadNews(
    fetcher: NewsFeedFetcher,
    store: NewsFeedLambda
): ContentResponse<BlogItemResponse>? = try {
    val response = fetcher.fetch()
    if (response.isSuccessful) {
        store(response)
    } else {
        errorHandler4.handleError(UnsuccessfulRequestException)
        null
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    errorHandler4.handleError(e)
    null
}
