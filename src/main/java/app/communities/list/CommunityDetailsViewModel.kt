/*
 * Loads one community for the details screen and exposes it, its members, its membership state,
 * translations and one-off events as LiveData. The view model is its own CoroutineScope, made of
 * the injected context plus a Job that onCleared cancels, so launched requests stop with it. At
 * construction it fetches the community by id or slug, while community streams the stored record
 * from the DAO. communityTrigger copies that record into communityLiveData, which drives
 * communityMembers and isMembershipPending.
 */
package app.communities.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.repository.AnalyticsEventRepository
import app.repository.CommunityRepository
import app.repository.TranslationsRepository
import app.timeline.details.NavigationAction
import app.ui.error.ErrorStateHandler
import app.util.SingleLiveEvent
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityMember
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CommunityDetailsViewModel(
    internal val featureManager: FeatureFlags,
    private val communityRepository: CommunityRepository,
    private val analyticsEventRepository: AnalyticsEventRepository,
    private val coroutineCtx: CoroutineContext,
    private val errorHandler: ErrorStateHandler,
    communityIdOrSlug: String,
    private val translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {
    /**
     * Declared before init because Kotlin initializes properties and init blocks in textual order,
     * and init launches coroutines that read coroutineContext.
     */
    private var job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    internal val communityLiveData: MutableLiveData<Community> = MutableLiveData()

    internal val communityTrigger: MediatorLiveData<Community> = MediatorLiveData()

    /**
     * Must be initialized before init, which adds it as a source of communityTrigger.
     */
    val community: LiveData<Community?> = communityRepository.communityDao.observeById(communityIdOrSlug)

    /**
     * Each new community value starts a fresh member fetch only when canRequestJoin() is false; a
     * null community, or one that can request to join, yields a LiveData that never emits.
     */
    val communityMembers: LiveData<List<CommunityMember>> = Transformations.switchMap(communityLiveData) { community: Community? ->
        val memberList = MutableLiveData<List<CommunityMember>>()
        if (community?.canRequestJoin() == false) {
            launch {
                try {
                    // postValue is used because the coroutine runs on the injected context, which
                    // may be off the main thread.
                    memberList.postValue(communityRepository.getCommunityMembers(communityIdOrSlug))
                } catch (e: Exception) {
                    errorHandler.handleError(e)
                }
            }
        }
        return@switchMap memberList
    }

    val isMembershipPending: LiveData<Boolean> = Transformations.switchMap(communityLiveData, CommunityMembershipMapper)

    val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    val navigationEvents: SingleLiveEvent<NavigationAction> = SingleLiveEvent()

    val leaveResult: SingleLiveEvent<CommunityRepository.LeaveResult> = SingleLiveEvent()

    init {
        loadingState.value = true

        launch {
            try {
                // The returned value is ignored: success only clears loadingState, and any failure
                // is reported and closes the screen through FINISH.
                communityRepository.getCommunityByIdOrSlug(communityIdOrSlug)
                loadingState.postValue(false)
            } catch (e: Exception) {
                errorHandler.handleError(e)
                navigationEvents.postValue(NavigationAction.FINISH)
            }
        }

        // MediatorLiveData follows its sources only while it has active observers, so
        // communityLiveData stays unset unless something observes communityTrigger.
        communityTrigger.addSource(community) { community ->
            communityLiveData.value = community
        }

        getTranslation(R.string.shared_no_permission_subtitle)
    }

    val leaveAdminErrorText: LiveData<String> = getTranslation(R.string.community_leave_required_one_admin_error)
    val cancelRequestButtonText: LiveData<String> = getTranslation(R.string.community_cancel_request_button)

    fun joinCommunity(community: Community) {
        launch {
            try {
                communityRepository.joinCommunity(community)
            } catch (e: Exception) {
                errorHandler.handleError(e)
            }
        }
    }

    fun leaveCommunity(community: Community) {
        launch {
            val result = communityRepository.leaveCommunity(community)
            // A rejected leave is posted to leaveResult; otherwise leaving a non-public community
            // finishes the screen, and leaving a public one keeps it open.
            when {
                result == CommunityRepository.LeaveResult.LeaveRejected -> leaveResult.postValue(result)
                !community.communityIsPublic -> navigationEvents.postValue(NavigationAction.FINISH)
                else -> { /* Do nothing. */ }
            }
        }
    }

    fun trackCommunityAsVisited() {
        launch {
            // Skipped when no community has reached communityLiveData yet.
            communityLiveData.value?.id?.let { id ->
                analyticsEventRepository.trackEvent(id, AnalyticsEventType.WORKSPACE)
            }
        }
    }
}
