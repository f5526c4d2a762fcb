/*
 * OkHttp interceptor that reports each request's path, including any query string, to a listener
 * before passing the request on unchanged.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class UrlLoggingInterceptor(private val listener: PathListener) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.toUrl().file
        listener.onPath(path)
        return chain.proceed(request)
    }

    interface PathListener {
        fun onPath(path: String)
    }
}
