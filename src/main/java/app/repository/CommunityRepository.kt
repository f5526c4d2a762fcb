/*
 * Loads communities from the backend, adds the current user's subscription state to each one and
 * caches them in a local table, with each row tagged by the list it belongs to. Fetch and lookup
 * calls pass every response through one private helper that requests subscriptions for the whole
 * batch and then writes the result to the table. Join and leave calls send the change to the
 * server, then update the cached membership, member count and list placement, and post a refresh
 * trigger. Most failures go to the error handler and come back as an empty list, null, NONE or
 * LeaveFailed instead of being thrown. A nested page-keyed data source serves community search
 * results straight from the API without caching them.
 */
package app.repository

import androidx.paging.PageKeyedDataSource
import app.db.migrations.SessionPreferences
import app.messenger.util.extractResponse
import app.messenger.util.fetchCommunity
import app.messenger.util.toCommunity
import app.feed.model.Contact
import app.persistence.dao.AppDao
import app.persistence.dao.CommunityTableDao
import app.search.filters.SearchableItem
import app.subscription.model.CommunityWithSubscriptionInfo
import app.ui.error.ErrorStateHandler
import app.util.appendFilterParameters
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.CommunityMember
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import kotlin.coroutines.CoroutineContext
import retrofit2.Response

class CommunityRepository(
        val api: CoyoApiInterface,
        val communityDao: CommunityTableDao,
        private val appsDao: AppDao,
        private val sharedPrefs: SessionPreferences,
        val errorHandler: ErrorStateHandler,
        val coroutineContext: CoroutineContext,
        private val invalidationTracker: RefreshTriggers
) {

    /**
     * Maps the list type to a membership filter, asks for one page of 20 communities sorted by
     * display name, and stores them tagged with that list type. For example, JOINED sends
     * "archived=false&membershipStatus=APPROVED". Any exception is handled and becomes an empty
     * list, so callers cannot tell a failure from an empty page.
     */
    suspend fun fetchCommunities(page: Int, localType: CommunityLocalType): List<Community> {
        return try {
            // The when covers every enum value with no else branch, so adding a CommunityLocalType
            // value fails to compile here until that value gets a filter.
            val membershipFilterParam = when (localType) {
                CommunityLocalType.JOINED -> "archived=false&membershipStatus=APPROVED"
                CommunityLocalType.ALL -> "archived=false"
                CommunityLocalType.INVITATIONS -> "archived=false&membershipStatus=INVITED"
            }
            val response = api.getCommunities(
                    null,
                    page,
                    "displayName.sort",
                    20,
                    "allCategories%3D0%26archived%3D0%26categories%3D0",
                    "displayName,description",
                    membershipFilterParam,
                    "*",
                    true
            ).extractResponse()
            getSubscriptionAndSaveCommunities(response?.content ?: emptyList(), localType)
        } catch (e: Exception) {
            errorHandler.handle(e)
            emptyList()
        }
    }

    /**
     * Removes the cached communities of one list, so a refetch from the first page does not mix
     * with stale rows.
     */
    fun clearOldCommunities(localType: CommunityLocalType) = communityDao.deleteByLocalType(localType)

    /**
     * An unsuccessful response is turned into an exception so that it reaches the error handler
     * and returns null. A successful response without a body returns null without reporting
     * anything.
     */
    suspend fun getCommunityByIdOrSlug(idOrSlug: String): Community? {
        return try {
            val response = api.fetchCommunity(idOrSlug)
            if (!response.isSuccessful) throw CantAccessCommunitiesException()

            val body = response.extractResponse() ?: return null
            // A single lookup is cached under the ALL list, whatever list the community also
            // appears in.
            getSubscriptionAndSaveCommunities(listOf(body), CommunityLocalType.ALL)
                    .firstOrNull()
        } catch (exception: Exception) {
            errorHandler.handle(exception)
            null
        }
    }

    /**
     * A non-successful response returns an empty list without going through the error handler;
     * only thrown exceptions are reported.
     */
    suspend fun getCommunityMembers(communityId: String): List<CommunityMember> {
        return try {
            val response = api.getCommunityMembers(communityId, null, null, 10)
            if (!response.isSuccessful) return emptyList()
            // Members without a user map to Contact.EMPTY, so the result keeps one entry for each
            // item in the response.
            response.extractResponse()?.content?.map { CommunityMember(it.user?.toContact() ?: Contact.EMPTY) }
                    ?: emptyList()
        } catch (exception: Exception) {
            errorHandler.handle(exception)
            emptyList()
        }
    }

    /** The context the network requests of this repository run in. */
    val dispatcher: CoroutineContext
        get() = coroutineContext

    /**
     * Fetches the community [idOrSlug] and, when the request succeeds with a body, stores it with
     * its subscription; the response is returned as it came.
     */
    suspend fun fetchAndStoreCommunity(idOrSlug: String): Response<CommunityItemResponse> {
        // Unlike the other fetches, this call has no try block, so network exceptions reach the
        // caller.
        val response = api.fetchCommunity(idOrSlug)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            getSubscriptionAndSaveCommunities(listOf(body), CommunityLocalType.ALL)
        }
        return response
    }

    /**
     * Builds Community rows from the responses, marks each one as subscribed or not, saves them
     * and returns them. Every id goes into one comma-joined string that is sent as a
     * single-element list, so the whole batch needs only one subscription request.
     */
    private suspend fun getSubscriptionAndSaveCommunities(
            communityResponses: List<CommunityItemResponse>,
            localType: CommunityLocalType
    ): List<Community> {
        val ids = communityResponses.joinToString(",") { it.id }

        val subscribedCommunities = api.getSubscriptions(sharedPrefs.userId, listOf(ids))
        // Subscriptions are matched to communities through senderId. With responses a and b and
        // one subscription whose senderId is b, only b is marked subscribed. If the body is null,
        // every community is marked unsubscribed. If two subscriptions share a senderId,
        // associateBy keeps the last one.
        val subscribedCommunitiesMap = subscribedCommunities.body()?.associateBy { it.senderId } ?: emptyMap()

        return communityResponses.map {
            val subscription = subscribedCommunitiesMap[it.id]
            CommunityWithSubscriptionInfo(
                    response = it,
                    subscribed = subscription != null,
                    autoSubscribe = subscription?.autoSubscribe ?: false
            )
        }.map {
            Community(
                    id = it.response.id,
                    slug = it.response.slug,
                    typeName = it.response.typeName,
                    created = it.response.created,
                    displayNameInitials = it.response.displayNameInitials,
                    displayName = it.response.displayName,
                    color = it.response.color,
                    modified = it.response.modified,
                    publishDate = it.response.publishDate,
                    name = it.response.name ?: "",
                    description = it.response.description,
                    usedLanguage = it.response.usedLanguage,
                    defaultLanguage = it.response.defaultLanguage,
                    published = it.response.published,
                    categories = it.response.categories,
                    imageUrls = it.response.imageUrls,
                    visibility = it.response.visibility,
                    membershipStatus = it.response.membershipStatus,
                    communityIsPublic = it.response.public,
                    appNavigation = it.response.appNavigation,
                    topApps = it.response.topApps,
                    subscribed = it.subscribed,
                    memberCount = it.response.memberCount,
                    permissions = it.response.permissions,
                    localType = it.response.localType
            )
        }.map {
            // The caller's list type replaces the one from the response, so the same community can
            // be stored once for each list it appears in.
            it.copy(localType = localType)
        }.also {
            // The mapped list is returned whether or not each row was inserted.
            communityDao.insertAllIfAbsent(it)
        }
    }

    /**
     * Returns the server's membership status, or NONE when the request fails, has no status or
     * throws.
     */
    suspend fun joinCommunity(community: Community): MembershipStatus {
        return try {
            val response = api.joinCommunity(community.id)
            if (response.isSuccessful && response.body()?.status == MembershipStatus.APPROVED) {
                // Only an immediate approval counts as a new member. For example, a member count
                // of 41 is stored as 42 and marked as synced.
                communityDao.updateSyncState(community.id, true, community.memberCount + 1L)
            }
            if (response.isSuccessful) {
                response.body()?.status?.let { status ->
                    // A joined invitation moves from the invitations list to the joined and all lists
                    communityDao.findByIdAndType(community.id, CommunityLocalType.INVITATIONS)?.let {
                        // Deleting by id before inserting the JOINED and ALL copies means the
                        // invitation row does not remain alongside them.
                        communityDao.deleteById(community.id)
                        communityDao.insertIfAbsent(it.copy(membershipStatus = status, localType = CommunityLocalType.JOINED))
                        communityDao.insertIfAbsent(it.copy(membershipStatus = status, localType = CommunityLocalType.ALL))
                    }
                    // Runs whether or not an invitation row existed, so cached rows for this id
                    // get the new status.
                    communityDao.updateMembership(community.id, status)
                }
                // Posted on any successful response, even one without a status in the body.
                invalidationTracker.refreshMyCommunitiesTrigger.postValue(true)
            }
            response.body()?.status ?: MembershipStatus.NONE
        } catch (e: Exception) {
            errorHandler.handle(e)
            MembershipStatus.NONE
        }
    }

    /**
     * Only a successful response changes local state. A failure leaves the cache as it was and is
     * reported through the returned LeaveResult.
     */
    suspend fun leaveCommunity(community: Community): LeaveResult {
        return try {
            val response = api.leaveCommunity(community.id)
            if (response.isSuccessful) {
                communityDao.updateMembership(community.id, MembershipStatus.NONE)
                // The member count and app removal apply only if the user was an approved member;
                // leaving a pending or invited membership only resets the status.
                if (community.membershipStatus == MembershipStatus.APPROVED) {
                    communityDao.updateSyncState(community.id, false,
                            (community.memberCount - 1L).coerceAtLeast(0L))
                    appsDao.deleteApp(community.id)
                }
                invalidationTracker.refreshMyCommunitiesTrigger.postValue(true)
                LeaveResult.LeaveSucceeded
            } else {
                // A 400 response counts as the server rejecting the leave, which callers can treat
                // differently from other failures.
                if (response.code() == 400) {
                    return LeaveResult.LeaveRejected
                }
                LeaveResult.LeaveFailed
            }
        } catch (exception: Exception) {
            errorHandler.handle(exception)
            LeaveResult.LeaveFailed
        }
    }

    /**
     * Results of leaveCommunity: success, a rejection from the server (HTTP 400), or any other
     * failure.
     */
    sealed class LeaveResult {
        object LeaveSucceeded : LeaveResult()
        object LeaveFailed : LeaveResult()
        object LeaveRejected : LeaveResult()
    }

    /**
     * Pages search results forward by integer page index, starting at 0 and adding 1 for each
     * load. Requests run synchronously through execute() on the thread the paging library uses for
     * loading. When a load throws, the error is reported and the callback is never called, so that
     * load never delivers results.
     */
    class SearchCommunityDataSource(
            private val searchTerm: String,
            private val communityRepository: CommunityRepository,
            private val categoryIds: List<String>,
            private val errorHandler: ErrorStateHandler
    ) : PageKeyedDataSource<Int, SearchableItem>() {

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SearchableItem>) {
            try {
                loadPage(params.key, searchTerm, categoryIds).also {
                    callback.onResult(it, params.key + 1)
                }
            } catch (exception: Exception) {
                errorHandler.handle(exception)
            }
        }

        /**
         * Intentionally empty: the list only pages forward from page 0.
         */
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SearchableItem>) {}

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, SearchableItem>) {
            try {
                loadPage(0, searchTerm, categoryIds).also {
                    // The first page is key 0 and the next key is 1; loadAfter then asks for key +
                    // 1 each time.
                    callback.onResult(it, 0, 1)
                }
            } catch (exception: Exception) {
                errorHandler.handle(exception)
            }
        }

        /**
         * Calls the repository's API directly and fetches pages of 10. The results skip the
         * subscription lookup and the local table, so search results are neither marked as
         * subscribed nor cached. Selected category ids are added to the archived=false filter, and
         * an empty or null result becomes an empty page.
         */
        private fun loadPage(page: Int, searchTerm: String, categoryIds: List<String>) =
                communityRepository.api.getCommunityFeed(
                        page,
                        null,
                        "displayName.sort",
                        10,
                        "allCategories%3D0%26archived%3D0%26categories%3D0",
                        "displayName,description",
                        "archived=false".appendFilterParameters(
                                paramName = "categories",
                                paramValues = categoryIds
                        ),
                        "*",
                        true,
                        searchTerm).execute().extractResponse()
                        ?.content
                        ?.map { SearchableItem(it.toCommunity()) }
                        ?: emptyList()
    }
}
