// Stand-in for the download engine of com.tonyodev.fetch2 (Fetch 3.x, not served by Maven Central).
package com.tonyodev.fetch2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps every download only in an in-memory map and runs each one on a thread pool that picks
 * higher priority first, then earlier arrival, posting listener calls to the main thread. Unlike
 * Fetch, which stores its downloads in a database so they outlive the process, nothing here is
 * persisted. The configuration's autoStart flag is never read.
 */
internal class FetchImpl(private val config: FetchConfiguration) : Fetch {

    private class Info(val request: Request, val created: Long) {
        @Volatile var status = Status.ADDED
        @Volatile var error = Error.NONE
        @Volatile var downloaded = 0L
        @Volatile var total = -1L
    }

    private data class Snapshot(
        override val id: Int, override val url: String, override val file: String, override val status: Status,
        override val error: Error, override val downloaded: Long, override val total: Long,
        override val request: Request, override val created: Long
    ) : Download {
        override val fileUri: Uri get() = Uri.fromFile(File(file))
        override val progress: Int
            get() = when {
                status == Status.COMPLETED -> 100
                total <= 0 -> -1
                else -> (downloaded * 100 / total).toInt()
            }
    }

    private data class Block(
        override val downloadId: Int, override val blockPosition: Int, override val startByte: Long,
        override val endByte: Long, override val downloadedBytes: Long, override val progress: Int
    ) : DownloadBlock

    private inner class Task(val info: Info) : Runnable, Comparable<Task> {
        val order = sequence.incrementAndGet()
        override fun run() = download(info)
        override fun compareTo(other: Task) =
            compareValuesBy(this, other, { -it.info.request.priority.value }, { it.order })
    }

    private val sequence = AtomicLong()
    private val downloads = LinkedHashMap<Int, Info>()
    private val listeners = CopyOnWriteArraySet<FetchListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val threads = config.concurrentLimit.coerceAtLeast(1)
    private val executor = ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, PriorityBlockingQueue<Runnable>())
        .apply { allowCoreThreadTimeOut(true) }

    init {
        if (config.retryOnNetworkGain) {
            val connectivity = config.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            connectivity?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = retryNetworkFailures()
            })
        }
    }

    private fun log(message: String) {
        if (config.loggingEnabled) Log.d("Fetch", message)
    }

    private fun snapshot(info: Info) = Snapshot(
        info.request.id, info.request.url, info.request.file, info.status, info.error,
        info.downloaded, info.total, info.request, info.created
    )

    private fun notify(info: Info, event: (FetchListener, Download) -> Unit) {
        val download = snapshot(info)
        mainHandler.post { listeners.forEach { event(it, download) } }
    }

    private fun queue(info: Info) {
        info.status = Status.QUEUED
        info.error = Error.NONE
        notify(info) { l, d -> l.onQueued(d, false) }
        executor.execute(Task(info))
    }

    /**
     * func2 is never called, and the request's networkType is never consulted. Fetch, by contrast,
     * reports an enqueue failure through func2 and holds a download until its allowed network type
     * is available, calling onWaitingNetwork; onWaitingNetwork is never called here.
     */
    override fun enqueue(request: Request, func: Func<Request>?, func2: Func<Error>?): Fetch {
        val existing = synchronized(downloads) { downloads[request.id] }
        val active = existing?.status in setOf(Status.ADDED, Status.QUEUED, Status.DOWNLOADING)
        val done = existing?.status == Status.COMPLETED && File(request.file).exists()
        if (existing != null && (active || done)) {
            // The same url and file are already managed: report that download as it stands.
            log("Request ${request.id} already managed (${existing.status})")
            if (done) notify(existing) { l, d -> l.onCompleted(d) }
        } else {
            val info = Info(request, System.currentTimeMillis())
            synchronized(downloads) { downloads[request.id] = info }
            log("Enqueued ${request.url} -> ${request.file}")
            notify(info) { l, d -> l.onAdded(d) }
            queue(info)
        }
        if (func != null) mainHandler.post { func.call(request) }
        return this
    }

    private fun download(info: Info) {
        if (info.status != Status.QUEUED) return
        info.status = Status.DOWNLOADING
        // Each run resets the count to zero, sends no range header and overwrites the file from
        // its first byte. A queued retry after a network failure therefore starts over, unlike
        // Fetch, which can resume a partial file.
        info.downloaded = 0
        notify(info) { l, d -> l.onStarted(d, listOf(block(d)), 1) }
        try {
            config.httpDownloader.execute(info.request.url, info.request.headers).use { response ->
                if (!response.isSuccessful) {
                    fail(info, if (response.code == 404) Error.HTTP_NOT_FOUND else Error.REQUEST_NOT_SUCCESSFUL,
                        IOException("HTTP ${response.code} for ${info.request.url}"))
                    return
                }
                val input = response.byteStream
                if (input == null) {
                    fail(info, Error.EMPTY_RESPONSE_FROM_SERVER, null)
                    return
                }
                info.total = response.contentLength
                // A download cancelled while waiting for the answer leaves no file behind.
                if (info.status != Status.DOWNLOADING) return
                val file = File(info.request.file)
                file.parentFile?.mkdirs()
                val digest = if (config.hashCheckingEnabled) MessageDigest.getInstance("MD5") else null
                val started = System.currentTimeMillis()
                var lastReport = started
                FileOutputStream(file).use { out ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        if (info.status != Status.DOWNLOADING) return
                        out.write(buffer, 0, read)
                        digest?.update(buffer, 0, read)
                        info.downloaded += read
                        val now = System.currentTimeMillis()
                        if (now - lastReport >= config.progressReportingIntervalMillis) {
                            lastReport = now
                            val perSecond = info.downloaded * 1000 / (now - started).coerceAtLeast(1)
                            val eta = if (info.total > 0 && perSecond > 0) (info.total - info.downloaded) * 1000 / perSecond else -1
                            notify(info) { l, d -> l.onProgress(d, eta, perSecond) }
                        }
                    }
                }
                val expected = response.headers.entries.firstOrNull { it.key.equals("Content-MD5", true) }?.value
                if (digest != null && expected != null && !hashMatches(digest.digest(), expected)) {
                    fail(info, Error.INVALID_CONTENT_HASH, null)
                    return
                }
                if (info.total < 0) info.total = info.downloaded
                info.status = Status.COMPLETED
                log("Completed ${info.request.url} (${info.downloaded} bytes)")
                notify(info) { l, d -> l.onCompleted(d) }
            }
        } catch (e: Exception) {
            val error = when (e) {
                is UnknownHostException -> Error.UNKNOWN_HOST
                is SocketTimeoutException -> Error.CONNECTION_TIMED_OUT
                is ConnectException -> Error.NO_NETWORK_CONNECTION
                is SecurityException -> Error.WRITE_PERMISSION_DENIED
                is IOException -> if (File(info.request.file).exists()) Error.UNKNOWN_IO_ERROR else Error.FILE_NOT_CREATED
                else -> Error.UNKNOWN
            }
            fail(info, error, e)
        }
    }

    private fun hashMatches(md5: ByteArray, header: String): Boolean {
        val hex = md5.joinToString("") { "%02x".format(it) }
        return header.equals(hex, true) || header.trim() == Base64.encodeToString(md5, Base64.NO_WRAP)
    }

    private fun block(d: Download) = Block(d.id, 0, 0, d.total, d.downloaded, d.progress)

    private fun fail(info: Info, error: Error, throwable: Throwable?) {
        if (info.status != Status.DOWNLOADING) return
        info.status = Status.FAILED
        info.error = error
        log("Failed ${info.request.url}: $error $throwable")
        notify(info) { l, d -> l.onError(d, error, throwable) }
    }

    private fun retryNetworkFailures() {
        val failed = synchronized(downloads) {
            downloads.values.filter {
                it.status == Status.FAILED && it.error in setOf(Error.NO_NETWORK_CONNECTION, Error.CONNECTION_TIMED_OUT, Error.UNKNOWN_HOST)
            }
        }
        failed.forEach { queue(it) }
    }

    override fun cancel(id: Int): Fetch {
        val info = synchronized(downloads) { downloads[id] } ?: return this
        // PAUSED is accepted here, but no code in this class ever sets it, because this class
        // offers no pause or resume, which Fetch has.
        if (info.status in setOf(Status.ADDED, Status.QUEUED, Status.DOWNLOADING, Status.PAUSED)) {
            info.status = Status.CANCELLED
            notify(info) { l, d -> l.onCancelled(d) }
        }
        return this
    }

    override fun remove(id: Int): Fetch {
        val info = synchronized(downloads) { downloads.remove(id) } ?: return this
        info.status = Status.REMOVED
        notify(info) { l, d -> l.onRemoved(d) }
        return this
    }

    override fun deleteAll(): Fetch {
        val all = synchronized(downloads) { downloads.values.toList().also { downloads.clear() } }
        all.forEach { info ->
            info.status = Status.DELETED
            File(info.request.file).delete()
            notify(info) { l, d -> l.onDeleted(d) }
        }
        return this
    }

    override fun clear(): Fetch {
        val ids = synchronized(downloads) { downloads.keys.toList() }
        ids.forEach { remove(it) }
        return this
    }

    override fun getDownloads(func: Func<List<Download>>): Fetch {
        val list = synchronized(downloads) { downloads.values.map { snapshot(it) } }
        mainHandler.post { func.call(list) }
        return this
    }

    override fun getDownload(id: Int, func2: Func2<Download>): Fetch {
        val download = synchronized(downloads) { downloads[id]?.let { snapshot(it) } }
        mainHandler.post { func2.call(download) }
        return this
    }

    override fun hasActiveDownloads(includeAddedDownloads: Boolean, func: Func<Boolean>): Fetch {
        val states = if (includeAddedDownloads) setOf(Status.QUEUED, Status.DOWNLOADING, Status.ADDED)
        else setOf(Status.QUEUED, Status.DOWNLOADING)
        val active = synchronized(downloads) { downloads.values.any { it.status in states } }
        mainHandler.post { func.call(active) }
        return this
    }

    override fun addListener(listener: FetchListener): Fetch {
        listeners.add(listener)
        return this
    }

    override fun removeListener(listener: FetchListener): Fetch {
        listeners.remove(listener)
        return this
    }
}
