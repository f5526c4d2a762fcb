package app.sharereceiver

import android.content.ContentResolver
import androidx.lifecycle.ViewModel
import app.base.FeatureFlags
import app.contact.sync.FileUploadRepository
import app.feed.model.FileUpload
import app.sync.FileUploader
import app.util.SimpleRepository
import app.util.UniqueIdGenerator
import java.net.URI
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import androidx.lifecycle.MutableLiveData

class ShareReceiverViewModel (
    internal val attachmentDaoWrapper: FileUploadRepository,
    private val dbDispatcher: CoroutineContext,
    internal val fileUploader: FileUploader,
    internal val uniqizer: UniqueIdGenerator,
    internal val uriHelper: SimpleRepository,
    featureManager: FeatureFlags,
    internal val contentResolver: ContentResolver
) : ViewModel(), CoroutineScope {

    /**
     * With a supervisor job, one failing launch does not cancel the others.
     */
    private var job: CompletableJob = SupervisorJob()

    /**
     * A getter rather than a stored value, so launches after onCleared use the replacement job.
     */
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + job

    internal var currentQuery: String? = null

    /**
     * Text shared into the app; it becomes the draft of the channel the user picks.
     */
    internal var sharedText: String?
        get() = currentQuery
        set(value) {
            currentQuery = value
        }

    /**
     * Cancels every coroutine started in this scope.
     */
    override fun onCleared() {
        job.cancel()
        // a fresh job keeps the scope usable after the old one was cancelled
        job = SupervisorJob()
    }

    val sharedFiles = MutableLiveData<List<URI>>().apply {
        setValue(emptyList())
    }

    val uploading = MutableLiveData<Boolean>().apply {
        setValue(false)
    }

    val selectedUri = MutableLiveData<URI?>().apply {
        setValue(null)
    }

    /**
     * Cleared only by DismissSharedFilesAction after its uploads are cancelled and removed.
     */
    internal val attachmentsByKey = mutableMapOf<String, FileUpload>()

    /**
     * Cancels and removes the uploads of the files shared so far.
     */
    fun dismissSharedFiles() = DismissSharedFilesAction(this).dismiss()

}
