// Stand-in for com.tonyodev.fetch2core.Func / Func2 / DownloadBlock / Downloader of Fetch 3.x (not served by Maven Central).
package com.tonyodev.fetch2core

import java.io.Closeable
import java.io.InputStream

/** Callback with a result. */
interface Func<R> {
    fun call(result: R)
}

/** Callback with a result that may be null. */
interface Func2<R> {
    fun call(result: R?)
}

/** A byte range of a download; downloads here run as one block. */
interface DownloadBlock {
    val downloadId: Int
    val blockPosition: Int
    val startByte: Long
    val endByte: Long
    val downloadedBytes: Long
    val progress: Int
}

/** Opens the HTTP stream of a download. */
interface Downloader : Closeable {

    class Response(
        val code: Int,
        val isSuccessful: Boolean,
        val contentLength: Long,
        val headers: Map<String, String>,
        val byteStream: InputStream?,
        private val onClose: () -> Unit
    ) : Closeable {
        override fun close() = onClose()
    }

    fun execute(url: String, headers: Map<String, String>): Response
}
