package app.di.definitions

import app.network.interceptor.CrashReportingInterceptor
import app.network.interceptor.HostRewriteInterceptor
import app.network.interceptor.LoggingExclusionInterceptor
import app.network.interceptor.ServerSwitchInterceptor
import app.network.interceptor.TrafficStatsInterceptor
import app.network.UrlLoggingInterceptor
import d3.d.c.j.a
import d3.d.c.m.b_2
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

class OkHttpClientFactory(value: Long) : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // Application interceptors run in the order they are added, so TrafficStatsInterceptor is
        // outermost and CrashReportingInterceptor is innermost.
        val client = OkHttpClient.Builder()
        client.addInterceptor(s.c(TrafficStatsInterceptor::class, null, null))
        client.addInterceptor(s.c(HostRewriteInterceptor::class, null, null))
        client.addInterceptor(s.c(ServerSwitchInterceptor::class, null, null))
        client.addInterceptor(s.c(LoggingExclusionInterceptor::class, null, null))
        client.addInterceptor(s.c(CrashReportingInterceptor::class, null, null))
        // As a network interceptor it sees only requests that reach the network, never cache hits.
        client.addNetworkInterceptor(s.c(UrlLoggingInterceptor::class, null, null))
        val cache = File(v2.c.a0.a.d(s).applicationContext.cacheDir, "coyo_network")
        // 50 MiB is 50 × 1024 × 1024 = 52,428,800 bytes, stored under cacheDir/coyo_network.
        val size = 50L * 1024 * 1024
        client.cache(Cache(cache, size))
        return client.build()
    }
}
