package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber
import java.io.IOException

/**
 * Interceptor to exclude requests from beeing logged.
 * REGEX:
 * (/(api|web)/message-channels/.+/attachments/.+)|(/(api|web)/uploads/temp)
 * ├── / (api|web)/message-channels/ ==> URL must contain : /api/message-channels/ or /web/message-channels/
 * ├── .+ ==> Middle part of the URL
 * ├── /attachments/ ==> URL must contain /attachments/
 * └── .+ ==> Last part of the URL
 * └── | ==> Compare other URL too
 */
class LoggingExclusionInterceptor(private val baseLoggingInterceptor: HttpLoggingInterceptor) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path: String = request.url.toUrl().path
        val unwantedUrlsRegex = "(/(api|web)/message-channels/.+/attachments/.+)|(/(api|web)/uploads/temp)"

        // matches() needs the whole path to match, so attachment and temp-upload paths skip the
        // logging interceptor entirely.
        return if (unwantedUrlsRegex.toRegex().matches(path)) {
            chain.proceed(request)
        } else {
            try {
                baseLoggingInterceptor.intercept(chain)
            } catch (e: Throwable){
                Timber.e(e)
                throw e
            }
        }
    }
}
