/*
 * Asks the API for previews of all given URLs in one request. An exception is reported and yields
 * null, while a non-successful HTTP response is still returned for the caller to inspect.
 */
package app.network.interactors

import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.LinkPreviewsPostRequest
import retrofit2.Response

class LinkPreviewInteractor(
    private val coyoApiInterface: CoyoApiInterface,
    private val errorHandler: ErrorStateHandler,

    ) {

    suspend fun createLinkPreview(urls: List<String>): Response<List<LinkPreviewResponse>>? = try {
        val request = LinkPreviewsPostRequest(urls)
        coyoApiInterface.generateLinkPreviews(request)
    } catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }
}
