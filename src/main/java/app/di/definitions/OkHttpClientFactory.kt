/*
 * Builds a fresh OkHttpClient on each call, with five application interceptors, one network
 * interceptor and a disk cache under the app's cache directory; all interceptors are resolved from
 * the scope.
 */
package app.di.definitions

import app.network.interceptor.CrashReportingInterceptor
import app.network.interceptor.HostRewriteInterceptor
import app.network.interceptor.LoggingExclusionInterceptor
import app.network.interceptor.ServerSwitchInterceptor
import app.network.interceptor.TrafficStatsInterceptor
import app.network.UrlLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext

class OkHttpClientFactory(value: Long) : Function2<Scope, DefinitionParameters, OkHttpClient> {
    override fun invoke(s: Scope, p: DefinitionParameters): OkHttpClient {
        val client = OkHttpClient.Builder()
        // Application interceptors run in the order added, so TrafficStatsInterceptor sees each
        // call first and CrashReportingInterceptor runs last.
        client.addInterceptor(s.get(TrafficStatsInterceptor::class, null, null))
        client.addInterceptor(s.get(HostRewriteInterceptor::class, null, null))
        client.addInterceptor(s.get(ServerSwitchInterceptor::class, null, null))
        client.addInterceptor(s.get(LoggingExclusionInterceptor::class, null, null))
        client.addInterceptor(s.get(CrashReportingInterceptor::class, null, null))
        client.addNetworkInterceptor(s.get(UrlLoggingInterceptor::class, null, null))
        val cache = File(s.androidContext().applicationContext.cacheDir, "coyo_network")
        // 50 * 1024 * 1024 = 52,428,800 bytes, a 50 MiB limit for the coyo_network cache.
        val size = 50L * 1024 * 1024
        client.cache(Cache(cache, size))
        return client.build()
    }
}
