/*
 * Builds a Fetch download manager whose HTTP traffic goes through the app's token-carrying OkHttp
 * client.
 */
package app.di.definitions

import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FetchDownloaderFactory : (Scope, DefinitionParameters) -> Fetch {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): Fetch {
        // Fetch is configured with the application context rather than any activity context.
        val appContext =
            (scope.androidApplication()).applicationContext
        // At most 5 downloads run at once and progress is reported every 200 ms; auto-start is
        // off, retries happen when the network returns, and hash checking is on. The OkHttp client
        // registered as "TokenHttpClient" carries the downloads, so its interceptors apply to file
        // requests and that qualifier must be defined.
        val fetchConfig = FetchConfiguration.Builder(appContext)
            .setDownloadConcurrentLimit(5)
            .setProgressReportingInterval(200L)
            .enableLogging(true)
            .setHttpDownloader(
                OkHttpDownloader(scope.get<OkHttpClient>(
                    qualifier = named("TokenHttpClient")
                ))
            )
            .enableAutoStart(false)
            .enableRetryOnNetworkGain(true)
            .enableHashCheck(true)
            .build()
        // The built configuration is handed to Fetch.Impl.getInstance to obtain the Fetch
        // instance.
        return Fetch.Impl.getInstance(fetchConfig)
    }
}
