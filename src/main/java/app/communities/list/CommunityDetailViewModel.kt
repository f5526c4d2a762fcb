/*
 * Exposes one community, looked up by the sender id given at creation, as LiveData read from the
 * repository's DAO, and cancels its coroutine job when cleared.
 */
package app.communities.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.repository.CommunityRepository
import com.quaranix.messenger.android.io.persistence.data.Community
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class CommunityDetailViewModel(private val coroutineCtx: CoroutineContext, communityRepository: CommunityRepository,
    senderId: String)
    : ViewModel(), CoroutineScope {

    /**
     * Computed on every access, so coroutines launched here pick up whichever job is current.
     */
    override val coroutineContext: CoroutineContext get() = coroutineCtx + job
    private var job: CompletableJob = Job()


    /**
     * distinctUntilChanged drops emissions equal to the previous one, so observers see only real
     * changes.
     */
    val community: LiveData<Community?> = Transformations.distinctUntilChanged(communityRepository.communityDao.observeById(senderId))

    override fun onCleared() {
        job.cancel()
        // A fresh job replaces the cancelled one, so coroutines launched after clearing still get
        // a usable job.
        job = Job()
    }

}
