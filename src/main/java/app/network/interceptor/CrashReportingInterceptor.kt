/*
 * Records the failing URL file with the crash proxy whenever a request fails with an IOException,
 * then rethrows so callers still see the failure.
 */
package app.network.interceptor

import app.crash.CrashProxy
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class CrashReportingInterceptor(private val crashProxy: CrashProxy) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            // URL.file is the path plus any query, for example /api/users?page=2.
            val fileName = request.url.toUrl().file
            crashProxy.addFailedRequestPath(fileName)
            throw e
        }
    }
}
