// Stand-in for com.tonyodev.fetch2.FetchConfiguration of Fetch 3.x (not served by Maven Central).
package com.tonyodev.fetch2

import android.content.Context
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2okhttp.OkHttpDownloader

class FetchConfiguration private constructor(
    val appContext: Context,
    val concurrentLimit: Int,
    val progressReportingIntervalMillis: Long,
    val loggingEnabled: Boolean,
    val httpDownloader: Downloader,
    val autoStart: Boolean,
    val retryOnNetworkGain: Boolean,
    val hashCheckingEnabled: Boolean
) {

    class Builder(context: Context) {
        private val appContext = context.applicationContext
        private var concurrentLimit = 1
        private var progressInterval = 2_000L
        private var logging = false
        private var downloader: Downloader? = null
        private var autoStart = true
        private var retryOnNetworkGain = false
        private var hashCheck = false

        fun setDownloadConcurrentLimit(downloadConcurrentLimit: Int) = apply {
            require(downloadConcurrentLimit >= 0) { "Concurrent limit cannot be less than 0" }
            concurrentLimit = downloadConcurrentLimit
        }

        fun setProgressReportingInterval(progressReportingIntervalMillis: Long) = apply {
            require(progressReportingIntervalMillis >= 0) { "progressReportingIntervalMillis cannot be less than 0" }
            progressInterval = progressReportingIntervalMillis
        }

        fun enableLogging(enabled: Boolean) = apply { logging = enabled }

        fun setHttpDownloader(httpDownloader: Downloader) = apply { downloader = httpDownloader }

        /** Whether downloads left unfinished are picked up when the instance is created. */
        fun enableAutoStart(enabled: Boolean) = apply { autoStart = enabled }

        /** Retry downloads that failed for want of a network once a network is available. */
        fun enableRetryOnNetworkGain(enabled: Boolean) = apply { retryOnNetworkGain = enabled }

        /** Check a finished file against the server's Content-MD5 header, when it sends one. */
        fun enableHashCheck(enabled: Boolean) = apply { hashCheck = enabled }

        fun build() = FetchConfiguration(
            appContext, concurrentLimit, progressInterval, logging, downloader ?: OkHttpDownloader(),
            autoStart, retryOnNetworkGain, hashCheck
        )
    }
}
