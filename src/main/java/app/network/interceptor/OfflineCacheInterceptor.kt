package app.network.interceptor

import android.content.Context
import app.messenger.util.isNetworkAvailable
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * An Interceptor class which is responsible for fetching date from the cache.
 *
 * If internet connection is available normal operations continue to fetch the data.
 * If no internet connection is obtainable, the request would be forced to cache (See [CacheControl.FORCE_CACHE]).
 * It instructs a caching interceptor to load the response from cache.
 */
class OfflineCacheInterceptor constructor(private val context: Context) : Interceptor {

    /**
     * Invoked by the network libary for every request.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // if there is no internet connection do caching
        if (!context.isNetworkAvailable()) {
            // Offline, FORCE_CACHE makes OkHttp answer only from cache, returning 504 when nothing
            // is cached. Online requests pass through unchanged.
            request = request.newBuilder()
                .removeHeader("Pragma") // remove old unwanted headers
                .removeHeader("Cache-Control")
                .header("Cache-Control", "public, only-if-cached, max-stale=2592000")
                .cacheControl(CacheControl.FORCE_CACHE)
                .build()
        }
        return chain.proceed(request)
    }
}
