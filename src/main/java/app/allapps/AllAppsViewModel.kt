/*
 * Holds the app list for one sender and is its own coroutine scope. Its work runs on the injected
 * context plus a job that is cancelled when the view model is cleared.
 */
package app.allapps

import androidx.lifecycle.ViewModel
import app.network.interactors.PageRepository
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import androidx.lifecycle.MutableLiveData

class AllAppsViewModel(
    private val coroutineCtx: CoroutineContext,
    val pageRepository: PageRepository,
    val senderId: String
) : ViewModel(), CoroutineScope {

    /**
     * This is a getter, so it reads the current job on every launch. Work started after onCleared
     * joins the replacement job, not the cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    private var job: CompletableJob = Job()

    val appsBySender: MutableLiveData<List<AppResponse>> = MutableLiveData()

    override fun onCleared() {
        job.cancel()
        job = Job()
    }
}
