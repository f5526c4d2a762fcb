/*
 * Adapts StorageCleanup to a Fetch downloads callback, passing each received list to its file
 * check.
 */
package app.storage.cleanup

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func

class DownloadsListener(private val storageCleanup: StorageCleanup) : Func<List<Download>> {
    override fun call(data: List<Download>) {
        with(storageCleanup) {
            checkForFilesToRemove(data)
        }
    }
}
