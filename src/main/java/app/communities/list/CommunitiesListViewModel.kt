package app.communities.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Config
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.base.TranslatedViewModel
import app.repository.CommunityRepository
import app.repository.TranslationsRepository
import app.util.SingleLiveEvent
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * ViewModel for listing, joining and leaving communities.
 *
 * The community list is paged; further pages are loaded when the end of the list is reached.
 */
class CommunitiesListViewModel(
    private val communityRepository: CommunityRepository,
    private val coroutineCtx: CoroutineContext,
    private val communityLocalType: CommunityLocalType,
    dataSourceFactory: DataSource.Factory<Int, CommunityItem>,
    private val translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    /**
     * Rebuilt on every access, so each launch combines the supplied context with whatever job is
     * current.
     */
    override val coroutineContext: CoroutineContext get() = coroutineCtx + job

    private var job: CompletableJob = Job()

    lateinit var communities: LiveData<PagedList<CommunityItem>>
        private set

    val refreshing = MutableLiveData<Boolean>()

    /**
     * Result of leaving a community.
     */
    val joinLeaveResult = SingleLiveEvent<CommunityRepository.LeaveResult>()

    val noPermissionSubtitle = getTranslation(R.string.shared_no_permission_subtitle)
    val leaveErrorSubtitle = getTranslation(R.string.community_leave_required_one_admin_error)

    init {
        // Create a paged list builder
        val config = Config(20, 20, true, 20 * 3, Int.MAX_VALUE)
        // Pages of 20, prefetch distance 20, placeholders enabled, initial load 60 (three pages)
        // and no maximum size.
        val builder = LivePagedListBuilder(dataSourceFactory, config)
            // set the callback for fetching the next data
            .setBoundaryCallback(object : PagedList.BoundaryCallback<CommunityItem>() {

                // The end item that last led to a fetch.
                private var fetchedAtEnd: CommunityItem? = null

                // Runs when the last stored item has been loaded; the fetch is launched here so
                // the paging callback does not wait for it.
                override fun onItemAtEndLoaded(itemAtEnd: CommunityItem) {
                    // A fetch that stored the same rows again ends on the same item; fetching once
                    // more would repeat it without end.
                    if (itemAtEnd == fetchedAtEnd) return
                    fetchedAtEnd = itemAtEnd
                    // data requested: load more communities
                    launch {
                        // The page index comes from the items already loaded. With 45 items, 45 /
                        // 20 = 2 requests page 2. A null list counts as 0 and requests page 0.
                        communityRepository.fetchCommunities((communities.value?.size ?: 0) / 20, communityLocalType)
                    }
                }
            })
        // Assigned here, after the builder is set up; the boundary callback only reads it once
        // paging starts.
        communities = builder.build()
    }

    fun joinCommunity(community: Community) {
        launch {
            communityRepository.joinCommunity(community)

            // Refetches from page 0 so the joined community shows up with its new state.
            refreshCommunities()
        }
    }

    fun leaveCommunity(community: Community) {
        launch {
            val result: CommunityRepository.LeaveResult = communityRepository.leaveCommunity(community)

            // Only a rejected leave (the last admin) is emitted; the list shows why.
            if (result == CommunityRepository.LeaveResult.LeaveRejected) {
                joinLeaveResult.postValue(result)
            }
        }
    }

    fun refreshCommunities() {
        refreshing.postValue(true)
        launch {
            // Clearing happens before page 0 is fetched so stale entries do not mix with fresh
            // ones.
            communityRepository.clearOldCommunities(communityLocalType)

            //refresh data
            communityRepository.fetchCommunities(0, communityLocalType)

            refreshing.postValue(false)
        }
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

}
