/*
 * In the "web" API context, adds the CSRF token and stored cookies to each request and saves every
 * Set-Cookie from the response. Failures become a built response rather than an exception: code
 * 999, a message chosen by exception type, and a body holding the exception text.
 * AppUpdateForcedException is the only one rethrown. Requests in other contexts proceed unchanged.
 */
package app.network.interceptor

import app.db.migrations.SessionPreferences
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.internal.http2.ConnectionShutdownException
import kotlin.text.substringBefore
import kotlin.text.trim
import kotlin.collections.joinToString

// region OkHttpInterceptors
class WebSessionInterceptor(val sharedPrefsStorage: SessionPreferences) : Interceptor {
    // region Interceptor implementation
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()

        if (sharedPrefsStorage.apiContext == "web") {
            try {
                val csrfToken = sharedPrefsStorage.csrfToken
                // GET requests never get the token, and a blank token adds no header.
                if (originalRequest.method != "GET") {
                    if (csrfToken.isNotBlank()) builder.header("X-CSRF-TOKEN", csrfToken)
                }
                val cookies =
                    sharedPrefsStorage.cookies.joinToString(separator = "; ", transform = { it.substringBefore(delimiter = ";") })
                // With no stored cookies, no Cookie header is sent at all, instead of an empty
                // one.
                if (cookies.isNotBlank()) {
                    builder.header("Cookie", cookies)
                }

                val newRequest = builder.build()
                // Errors from proceed, including network failures, land in the catch below.
                val response = chain.proceed(newRequest)
                // The whole trimmed Set-Cookie value is stored, attributes included.
                response.headers.toMultimap()["Set-Cookie"]?.forEach {
                    sharedPrefsStorage.addCookie(it.trim())
                }
                return response
            } catch (exception: Exception) {
                // A forced update has to reach the caller, as ErrorMessageInterceptor intends.
                if (exception is AppUpdateForcedException) throw exception
                // Other failures return a response with code 999 and this message instead of
                // throwing.
                // The specific IOException subclasses must stay above IOException or they would
                // never match.
                val ex = when (exception) {
                    is SocketTimeoutException -> "Timeout - Please check your internet connection"
                    is UnknownHostException -> "Unable to make a connection. Please check your internet"
                    is ConnectionShutdownException -> "Connection shutdown. Please check your internet"
                    is IOException -> "Server is unreachable, please try again later."
                    is IllegalStateException -> "${exception.message}"
                    else -> {
                        "${exception.message}"
                    }
                }
                // The body is the exception's string form in braces, e.g.
                // "{java.net.SocketTimeoutException: timeout}".
                var errorBodyString = "{$exception}"
                val body = errorBodyString.toResponseBody()

                // The response refers to the original request, without the added headers. Request,
                // protocol and message must all be set or build() throws. 999 is outside the
                // standard HTTP status range.
                return Response.Builder().request(originalRequest).protocol(Protocol.HTTP_1_1)
                    .code(999).message(ex).body(body).build()
            }

        } else {
            return chain.proceed(originalRequest)
        }
    }
    // endregion
}
// endregion
