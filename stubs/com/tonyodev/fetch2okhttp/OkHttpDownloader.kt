// Stand-in for com.tonyodev.fetch2okhttp.OkHttpDownloader of Fetch 3.x (not served by Maven Central).
package com.tonyodev.fetch2okhttp

import com.tonyodev.fetch2core.Downloader
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads through the given OkHttp client (its interceptors, TLS and timeouts apply). */
open class OkHttpDownloader @JvmOverloads constructor(okHttpClient: OkHttpClient? = null) : Downloader {

    private val client: OkHttpClient = okHttpClient ?: OkHttpClient()

    override fun execute(url: String, headers: Map<String, String>): Downloader.Response {
        val builder = Request.Builder().url(url)
        headers.forEach { (key, value) -> builder.addHeader(key, value) }
        val response = client.newCall(builder.build()).execute()
        val body = response.body
        return Downloader.Response(
            code = response.code,
            isSuccessful = response.isSuccessful,
            contentLength = body?.contentLength() ?: -1L,
            headers = response.headers.names().associateWith { response.header(it) ?: "" },
            byteStream = body?.byteStream(),
            onClose = { response.close() }
        )
    }

    override fun close() = Unit
}
