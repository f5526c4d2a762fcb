/*
 * Declares abstract access to Community rows grouped by CommunityLocalType: per-type counts and
 * Int-keyed paging, lookups by id, slug, or id and type, LiveData and Flow observation, and
 * in-place membership and sync updates.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import kotlinx.coroutines.flow.Flow

/** Communities, kept per list (joined, all, invitations) by their local type. */
abstract class CommunityTableDao : BaseDao<Community>() {
    abstract fun countByType(type: CommunityLocalType?): Int

    abstract fun deleteById(id: String?)

    /**
     * The only suspending member here, so it must run in a coroutine.
     */
    abstract suspend fun findByIdOrSlug(id: String?): Community?

    abstract fun observeById(id: String?): LiveData<Community?>

    abstract fun pagedByType(type: CommunityLocalType?): DataSource.Factory<Int, Community>

    /**
     * Paging factory like pagedByType that also takes a MembershipStatus.
     */
    abstract fun pagedByTypeAndStatus(type: CommunityLocalType?, status: MembershipStatus?): DataSource.Factory<Int, Community>

    abstract fun findByIdAndType(id: String?, type: CommunityLocalType?): Community?

    abstract fun flowById(id: String?): Flow<Community?>

    abstract fun countByLocalType(type: CommunityLocalType?): Int

    abstract fun updateMembership(id: String?, status: MembershipStatus?)

    /**
     * Sets the subscribed flag and the Long member count together for one id.
     */
    abstract fun updateSyncState(id: String?, subscribed: Boolean, memberCount: Long)

    /** Removes the cached communities of one list (local type). */
    abstract fun deleteByLocalType(type: CommunityLocalType?)
}
