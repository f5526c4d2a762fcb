// Stand-in for com.tonyodev.fetch2.Fetch of Fetch 3.x (not served by Maven Central).
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2

/**
 * Download manager: queued requests are fetched over HTTP on background threads into their files;
 * listeners and callbacks are called on the main thread. Downloads are kept for the life of the
 * process.
 */
interface Fetch {

    /** Queues a request; func gets the queued request, func2 the error if it could not be queued. */
    fun enqueue(request: Request, func: Func<Request>? = null, func2: Func<Error>? = null): Fetch

    /** Stops a download that has not finished; its file is kept. */
    fun cancel(id: Int): Fetch

    /** Forgets a download; its file is kept. */
    fun remove(id: Int): Fetch

    /** Forgets all downloads and deletes their files. */
    fun deleteAll(): Fetch

    /** Stops and forgets all downloads, as remove does for one; their files are kept. */
    fun clear(): Fetch

    fun getDownloads(func: Func<List<Download>>): Fetch

    fun getDownload(id: Int, func2: Func2<Download>): Fetch

    /** Whether any download is queued or running (or just added, with includeAddedDownloads). */
    fun hasActiveDownloads(includeAddedDownloads: Boolean, func: Func<Boolean>): Fetch

    fun addListener(listener: FetchListener): Fetch

    fun removeListener(listener: FetchListener): Fetch

    companion object Impl {
        @JvmStatic
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch = FetchImpl(fetchConfiguration)
    }
}
