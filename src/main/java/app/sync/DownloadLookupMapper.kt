package app.sync

import androidx.lifecycle.MutableLiveData
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func2

class DownloadLookupMapper<I, O>(private val source: FileTransferManager) : androidx.arch.core.util.Function<I, O> {
    override fun apply(input: I): O {
        // Input must be an Int, otherwise the cast throws ClassCastException.
        // The Int is a Fetch download id; the LiveData gets that download, or null when Fetch has
        // none with this id.
        val download = MutableLiveData<Download?>()
        source.fetch.getDownload(input as Int, object : Func2<Download> {
            override fun call(result: Download?) {
                download.postValue(result)
            }
        })
        return download as O
    }
}
