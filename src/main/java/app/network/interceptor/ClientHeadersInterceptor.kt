/*
 * Adds the client system, version and type headers to each outgoing request, then checks 400
 * responses for an error body saying the app version is outdated. Such a response is closed and
 * turned into AppUpdateForcedException. Any other parse failure is logged, and the response is
 * returned as received.
 */
package app.network.interceptor

import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.quaranix.messenger.android.io.model.receive.ErrorStatus
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

class ClientHeadersInterceptor(
    private val appVersion: String,
    private val errorAdapter: JsonAdapter<ErrorResponse>,
    private val appName: String
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val request = originalRequest.newBuilder()
            .addHeader("X-Client-System", "ANDROID")
            .addHeader("X-Client-Version", appVersion)
            .addHeader("X-Client-Type", appName)
            .build()

        val response = chain.proceed(request)
        // Only 400 responses are parsed; other codes, and a 400 without a body, return untouched.
        if (response.code == 400) {
            response.body?.also {

                try {
                    // Peeked, so the body stays readable for the caller.
                    val error = errorAdapter.fromJson(response.peekBody(Long.MAX_VALUE).string())
                    if (error?.errorStatus == ErrorStatus.MESSENGER_VERSION_OUTDATED) {
                        // Closed before throwing, because no caller will receive this response to
                        // close it.
                        response.close()
                        throw AppUpdateForcedException()
                    }
                } catch (e: Exception) {
                    // The catch-all also catches the update exception thrown above, so that one is
                    // rethrown explicitly. Any other failure, such as an IOException while peeking
                    // the body, is only logged.
                    when (e) {
                        is JsonEncodingException -> Timber.w("Json could not be encoded: $e")
                        is JsonDataException -> Timber.w("Json data is invalid: $e")
                        is AppUpdateForcedException -> throw AppUpdateForcedException()
                        else -> Timber.e(e)
                    }
                }
            }
        }

        return response
    }
}
