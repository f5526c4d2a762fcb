/*
 * Rewrites the Cache-Control header of every network response so a cache may serve it up to twenty
 * days stale. The request itself passes through unchanged.
 */
package app.network.interceptor

import android.content.Context
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class CacheMaxStaleInterceptor(context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())

        // Because header() replaces every existing Cache-Control value, any directives the server
        // sent are dropped.
        return originalResponse.newBuilder()
            .header(
                "Cache-Control",
                CacheControl.Builder()
                    .maxStale(20, TimeUnit.DAYS)
                    .build()
                    .toString()
            )
            .build()
    }
}
