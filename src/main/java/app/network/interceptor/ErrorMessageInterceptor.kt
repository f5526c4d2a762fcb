/*
 * Wraps the rest of the chain so that no Exception escapes except a forced app update. A 400 body
 * is peeked, logged and checked for the outdated-version status, which closes the response and
 * throws AppUpdateForcedException. Every other exception becomes a synthetic HTTP/1.1 response
 * with code 999.
 */
package app.network.interceptor

import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.quaranix.messenger.android.io.model.receive.ErrorStatus
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http2.ConnectionShutdownException
import timber.log.Timber
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Logs error responses and turns failed requests into a response with code 999.
 */
class ErrorMessageInterceptor(private val errorAdapter: JsonAdapter<ErrorResponse>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val response = chain.proceed(chain.request())

            // Every other status, including other error codes, is returned as received.
            if (response.code == 400) {
                val responseBody = response.body

                responseBody?.also {
                    // Peeked, so the body stays readable for the caller.
                    val body = response.peekBody(Long.MAX_VALUE).string()
                    Timber.d("Received error: $body for request ${chain.request().url}")

                    // A body that is no error response (empty, HTML, an unknown errorStatus) is
                    // only logged.
                    val error = try {
                        errorAdapter.fromJson(body)
                    } catch (e: JsonDataException) {
                        Timber.d("Json data is invalid: $e")
                        null
                    } catch (e: IOException) {
                        Timber.d("Json could not be read: $e")
                        null
                    }
                    // A null parse result or any other status lets the response return normally.
                    if (error?.errorStatus == ErrorStatus.MESSENGER_VERSION_OUTDATED) {
                        response.close()
                        throw AppUpdateForcedException()
                    }
                }
            }

            response
        } catch (ex: java.lang.Exception) {
            // Rethrown here because the conversion below would otherwise turn the update signal
            // into a 999 response.
            if (ex is AppUpdateForcedException) {
                throw AppUpdateForcedException()
            }

            // Network failures get user-facing text. Other JSON failures are only logged and yield
            // an empty message.
            val errorMessage = when (ex) {
                is SocketTimeoutException -> "Timeout - Please check your internet connection"
                is UnknownHostException -> "Unable to make a connection. Please check your internet"
                is ConnectionShutdownException -> "Connection shutdown. Please check your internet"
                is JsonEncodingException -> {
                    // This branch must stay above the IOException branch. JsonEncodingException is
                    // an IOException, and the later branch would otherwise give it the
                    // unreachable-server text.
                    Timber.d("Json could not be encoded: $ex")
                    ""
                }
                is IOException -> "Server is unreachable, please try again later."
                is IllegalStateException -> ex.message.toString()
                is JsonDataException -> {
                    Timber.d("Json data is invalid: $ex")
                    ""
                }

                else -> ex.message.toString()
            }

            // Code 999 lies outside the HTTP range, so callers can tell a local failure from a
            // server reply. The body is the exception's toString wrapped in braces with no media
            // type, for example {java.net.SocketTimeoutException: timeout}.
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(999)
                .message(errorMessage)
                .body("{$ex}".toResponseBody(null))
                .build()
        }
    }
}
