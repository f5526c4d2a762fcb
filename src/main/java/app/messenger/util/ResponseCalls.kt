package app.messenger.util

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import retrofit2.Response

/** Call form of [Response.extractResponse]: the body of a successful response, else null. */
fun <T> extractResponse(response: Response<T>): T? = response.extractResponse()

/** Call form of [Response.isLastResponse]: a successful page that is the last one. */
fun <T> isLastResponse(response: Response<ContentResponse<T>>): Boolean = response.isLastResponse()
