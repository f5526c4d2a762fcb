// Stand-in for com.tonyodev.fetch2 Request, Download, Status, Error, Priority, NetworkType, FetchListener of Fetch 3.x (not served by Maven Central).
package com.tonyodev.fetch2

import android.net.Uri
import com.tonyodev.fetch2core.DownloadBlock

enum class Status(val value: Int) {
    NONE(0), QUEUED(1), DOWNLOADING(2), PAUSED(3), COMPLETED(4), CANCELLED(5), FAILED(6), REMOVED(7), DELETED(8), ADDED(9)
}

enum class Priority(val value: Int) { LOW(-1), NORMAL(0), HIGH(1) }

enum class NetworkType(val value: Int) { GLOBAL_OFF(-1), ALL(0), WIFI_ONLY(1), UNMETERED(2) }

enum class Error(val value: Int) {
    UNKNOWN(-1), NONE(0), FILE_NOT_CREATED(1), CONNECTION_TIMED_OUT(2), UNKNOWN_HOST(3), HTTP_NOT_FOUND(4),
    WRITE_PERMISSION_DENIED(5), NO_NETWORK_CONNECTION(7), EMPTY_RESPONSE_FROM_SERVER(11),
    REQUEST_NOT_SUCCESSFUL(15), UNKNOWN_IO_ERROR(16), INVALID_CONTENT_HASH(30), FETCH_INSTANCE_IS_CLOSED(34)
}

/** A download request: url to fetch and the absolute path of the file to write. */
open class Request(val url: String, val file: String) {
    /** Same url and file give the same id. */
    val id: Int = url.hashCode() * 31 + file.hashCode()
    var priority: Priority = Priority.NORMAL
    var networkType: NetworkType = NetworkType.ALL
    val headers: MutableMap<String, String> = mutableMapOf()
    var tag: String? = null

    fun addHeader(key: String, value: String) {
        headers[key] = value
    }
}

/** The state of one download managed by Fetch. */
interface Download {
    val id: Int
    val url: String
    val file: String
    val fileUri: Uri
    val status: Status
    val error: Error
    val downloaded: Long
    val total: Long
    /** 0 to 100, or -1 while the total size is unknown. */
    val progress: Int
    val request: Request
    val created: Long
}

interface FetchListener {
    fun onAdded(download: Download)
    fun onQueued(download: Download, waitingOnNetwork: Boolean)
    fun onWaitingNetwork(download: Download)
    fun onCompleted(download: Download)
    fun onError(download: Download, error: Error, throwable: Throwable?)
    fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int)
    fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int)
    fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long)
    fun onPaused(download: Download)
    fun onResumed(download: Download)
    fun onCancelled(download: Download)
    fun onRemoved(download: Download)
    fun onDeleted(download: Download)
}
